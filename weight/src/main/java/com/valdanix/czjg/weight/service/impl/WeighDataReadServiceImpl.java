/*
 * Answers weigh-data queries from the stored records and converts the results to attribute DTOs.
 * get, getSimple and getSum take the caller's filters and add server-side conditions to them:
 * per-device disposal-site rules read through DisposalSiteConfigReadService and, when requested,
 * an updated-orders filter. get and getSimple share getPage for paging. getSum hands the combined
 * criteria to a sum repository, and the remaining methods do single lookups.
 */
package com.valdanix.czjg.weight.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dao.WeighDataDao;
import com.valdanix.czjg.weight.dao.impl.LatestWeightDao;
import com.valdanix.czjg.weight.dao.impl.WeighDataSumRepository;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.dto.WeighSimpleAttr;
import com.valdanix.czjg.weight.model.DisposalSiteConfig;
import com.valdanix.czjg.weight.model.WeighData;
import com.valdanix.czjg.weight.service.IWeighDataReadService;
import com.valdanix.czjg.weight.utils.MultiConditionQueryUtil;
import com.valdanix.dto.QueryResult;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WeighDataReadServiceImpl implements IWeighDataReadService {

    private static final Logger LOG = LoggerFactory.getLogger(WeighDataReadServiceImpl.class);

    @Autowired
    private LatestWeightDao latestWeightDao;

    @Autowired
    private WeighDataDao weightDataDao;

    @Autowired
    private DisposalSiteConfigReadService disposalSiteConfigService;

    @Autowired
    private WeighDataSumRepository weighDataSumRepository;

    @Override
    public WeighAttr getWeighRealtimeData(String deviceId) {
        return latestWeightDao.get(deviceId);
    }

    @Override
    public WeighAttr getById(String id) {
        // Properties are copied by matching name and type, so fields absent from WeighAttr are
        // dropped; an unknown id gives null.
        WeighData data = weightDataDao.findById(id).orElse(null);
        if (data != null) {
            WeighAttr attr = new WeighAttr();
            BeanUtils.copyProperties(data, attr);
            return attr;
        }
        return null;
    }

    @Override
    public QueryResult<WeighAttr> get(SearchCriteria sc) {
        Page<WeighData> page = getPage(sc);
        // The count is the total across all pages, not the size of this page.
        long count = page.getTotalElements();
        List<WeighAttr> list = Lists.newArrayList();
        for (WeighData data : page.getContent()) {
            WeighAttr attr = new WeighAttr();
            BeanUtils.copyProperties(data, attr);
            list.add(attr);
        }
        return new QueryResult<>(list, count);
    }

    private Page<WeighData> getPage(SearchCriteria sc) {
        Query query = MultiConditionQueryUtil.getQuery(sc);
        addAdditionalCriteria(sc, query);
        LOG.info("getPage query is: {}", query);
        Page<WeighData> page = null;
        // A start or limit of -1, or a zero limit, returns everything unpaged, and the zero check
        // also keeps the division below from failing. Otherwise the page index is start divided by
        // limit, rounded down: start 45 with limit 20 gives page 2, which holds records 40 to 59.
        if (sc.getStart() == -1 || sc.getLimit() == -1 || sc.getLimit() == 0) {
            page = weightDataDao.find(query);
        } else {
            PageRequest pageRequest = PageRequest.of(sc.getStart() / sc.getLimit(), sc.getLimit());
            page = weightDataDao.find(query, pageRequest);
        }
        return page;
    }

    private void addAdditionalCriteria(SearchCriteria sc, Query query) {
        List<Criteria> criteriaList = getAdditionalCriteria(sc);
        if (CollectionUtils.isEmpty(criteriaList)) return;
        // Both added conditions are $or groups, so they are joined under a single $and before
        // being added to the query.
        Criteria criteria = new Criteria().andOperator(criteriaList.toArray(new Criteria[0]));
        query.addCriteria(criteria);
    }

    /**
     * 获取额外的条件参数。这些参数是前端没有传过来，后台自己加上的，用于筛选数据
     */
    private List<Criteria> getAdditionalCriteria(SearchCriteria sc) {
        List<Criteria> criteriaList = Lists.newArrayList();
        // 处置场条件
        Criteria cDisposalSite = getDisposalSiteCriteria(sc);
        if (cDisposalSite != null) criteriaList.add(cDisposalSite);
        // 已修改过的订单
        Criteria cUpdated = getUpdatedCriteria(sc);
        if (cUpdated != null) criteriaList.add(cUpdated);
        return criteriaList;
    }

    private Criteria getDisposalSiteCriteria(SearchCriteria sc) {
        // No device list means no site restriction at all, not an empty result.
        if (CollectionUtils.isEmpty(sc.getDeviceIdList())) {
            LOG.warn("getDisposalSiteCriteria: no deviceIdList");
            return null;
        }
        String timeMatchField = null;
        List<Criteria> criteriaList = Lists.newArrayList();
        Criteria c = null;
        for (String deviceId : sc.getDeviceIdList()) {
            DisposalSiteConfig config = disposalSiteConfigService.get(deviceId);
            // Devices without a config are left out of the OR. If none has one, the method returns
            // null and the query is not restricted by site.
            if (config == null) {
                LOG.warn("no disposal site config for deviceId[{}]", deviceId);
                continue;
            }
            // term_id is the device id without its first five characters, the same mapping the
            // publish service uses. Example: one configured device with activate time T and
            // products A and B gives term_id equal to that code, grossTime >= T and productName in
            // [A, B].
            c = Criteria.where("term_id").is(deviceId.substring(5));
            timeMatchField = sc.getActivateTimeMatchField();
            // The caller can pick which time field is compared with the activate time; a blank
            // choice falls back to grossTime.
            if(StringUtils.isBlank(timeMatchField)){
                timeMatchField="grossTime";
            }
            c.and(timeMatchField).gte(config.getActivateTime());
            // A null or empty product or source-unit list adds no restriction on that field.
            if (config.getProductNameList() != null && config.getProductNameList().size() > 0) {
                c.and("productName").in(config.getProductNameList());
            }
            if (config.getSourceUnitList() != null && config.getSourceUnitList().size() > 0) {
                c.and("sourceUnit").in(config.getSourceUnitList());
            }
            criteriaList.add(c);
        }
        if (CollectionUtils.isEmpty(criteriaList)) return null;
        return new Criteria().orOperator(criteriaList.toArray(new Criteria[0]));
    }

    /**
     * 已修改过的订单
     */
    private Criteria getUpdatedCriteria(SearchCriteria sc) {
        if (sc.getUpdatedFlag() == null || !sc.getUpdatedFlag()) {
            LOG.warn("getUpdatedCriteria: no updatedFlag or is false");
            return null;
        }
        // Values are compared as strings, so stored numeric 2 or 4 would not match.
        Criteria cOperate = Criteria.where("dataOperate").is("2");
        Criteria cDataStatus = Criteria.where("dataStatus").is("4");
        return new Criteria().orOperator(cOperate, cDataStatus);
    }

    @Override
    public Map<String, Object> getSum(SearchCriteria sc) {
        // Unlike getPage, paging fields are ignored here and all filters are AND-ed directly. With
        // no filters at all, the repository gets an empty Criteria with no conditions.
        List<Criteria> criteriaList = MultiConditionQueryUtil.getCriteriaList(sc.getFilterPropertyMap());
        List<Criteria> additionalList = getAdditionalCriteria(sc);
        if (CollectionUtils.isNotEmpty(additionalList)) criteriaList.addAll(additionalList);
        Criteria criteria = new Criteria();
        if (CollectionUtils.isNotEmpty(criteriaList)) {
            criteria = criteria.andOperator(criteriaList.toArray(new Criteria[0]));
        }
        return weighDataSumRepository.getSum(criteria);
    }

    @Override
    public QueryResult<WeighSimpleAttr> getSimple(SearchCriteria sc) {
        Page<WeighData> page = getPage(sc);
        long count = page.getTotalElements();
        List<WeighSimpleAttr> list = Lists.newArrayList();
        for (WeighData data : page.getContent()) {
            WeighSimpleAttr attr = new WeighSimpleAttr();
            BeanUtils.copyProperties(data, attr);
            list.add(attr);
        }
        return new QueryResult<>(list, count);
    }

    @Override
    public Boolean getLessZero(String carNo, Long startTime) {
        // Matches a record for the car with gross weight exactly 0, negative net weight and a
        // creation time at or after startTime; any one such record gives true.
        Criteria c = Criteria.where("carNo").is(carNo)
                .and("grossWeight").is(0)
                .and("netWeight").lt(0)
                .and("createTime").gte(startTime);
        Query query = Query.query(c);
        WeighData one = weightDataDao.findOne(query);
        if (one != null) {
            return true;
        }
        return false;
    }
}
