/*
 * Looks up stored weighing-file records in MongoDB by optional equality filters and returns them,
 * oldest first, as DTOs with the match count. get builds the query. getQueryResult counts the
 * matches, pulls them in pages and copies the entities into CzjgFileDto.
 */
package com.valdanix.czjg.file.service;

import com.google.common.collect.Lists;
import com.valdanix.czjg.file.dto.CzjgFileDto;
import com.valdanix.czjg.file.model.WeighFile;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class CzjgFileReadService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgFileReadService.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    public QueryResult get(CzjgFileDto searchDto) throws Exception {
        // Each filter is added only when non-blank; with all of them blank the criteria is empty
        // and every record matches.
        Criteria criteria = new Criteria();
        String deviceId = searchDto.getDeviceId();
        if (StringUtils.isNotBlank(deviceId)) {
            criteria.and("deviceId").is(deviceId);
        }
        String systemCode = searchDto.getSystemCode();
        if (StringUtils.isNotBlank(systemCode)) {
            criteria.and("systemCode").is(systemCode);
        }
        String disposeUnitCode = searchDto.getDisposeUnitCode();
        if (StringUtils.isNotBlank(disposeUnitCode)) {
            criteria.and("disposeUnitCode").is(disposeUnitCode);
        }
        String weightNo = searchDto.getWeightNo();
        if (StringUtils.isNotBlank(weightNo)) {
            criteria.and("weightNo").is(weightNo);
        }
        String no = searchDto.getNo();
        if (StringUtils.isNotBlank(no)) {
            criteria.and("no").is(no);
        }

        Query query = Query.query(criteria);
        // A fixed sort order keeps the skip/limit pages consistent, so pages neither overlap nor
        // drop records.
        query.with(Sort.by(Sort.Direction.ASC, "time"));

        return getQueryResult(query);
    }

    private QueryResult getQueryResult(Query query) throws Exception {
        long count = mongoTemplate.count(query, WeighFile.class);
        //分页处理，mongodb数据量比较大时，一次性返回会很慢，由于进行分页返回
        int pageSize = 500;
        List<WeighFile> list = Lists.newArrayList();
        List<WeighFile> pageList;
        // index advances by each page's size, which keeps it equal to list.size(), the value used
        // as the skip; e.g. a count of 1200 fetches 500, 500, then 200.
        for (int index = 0; index < count; index += pageList.size()) {
            int skipNum = list.size();
            int limitNum = count - skipNum > pageSize ? pageSize : (int) (count - skipNum);
            // skip and limit are set on the same Query object on each pass, so the last values
            // stay on it after the loop.
            query = query.skip(skipNum).limit(limitNum);
            pageList = mongoTemplate.find(query, WeighFile.class);
            list.addAll(pageList);
            // Records deleted since the count leave an empty page; stop there.
            if (pageList.isEmpty()) {
                break;
            }
        }
        List<CzjgFileDto> dtoList = BeanUtil.copy(list, CzjgFileDto.class);
        // The total is the count taken before paging, not the list size, so the two can differ if
        // records change during the fetch.
        return new QueryResult(dtoList, count);
    }
}
