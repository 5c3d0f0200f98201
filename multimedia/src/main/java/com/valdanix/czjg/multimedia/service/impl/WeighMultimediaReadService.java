/*
 * Reads weigh multimedia records from MongoDB and returns them as DTOs in a QueryResult with a
 * total count. get turns each non-blank field of the search DTO into an exact-match condition,
 * sorts by time ascending and hands the query to getQueryResult, which loads every match in
 * batches. getPage instead builds filters, sort and paging from a QueryCondition through QueryUtil
 * and returns one page with the full match count.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaDto;
import com.valdanix.czjg.multimedia.model.WeighMultimedia;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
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
public class WeighMultimediaReadService{
    private static final Logger LOGGER = LoggerFactory.getLogger(WeighMultimediaReadService.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Blank fields are left out rather than matched, so an all-blank DTO matches every record; the
     * conditions that are present are ANDed together.
     */
    public QueryResult get(WeighMultimediaDto searchDto) throws Exception {
        Criteria criteria = new Criteria();
        //deviceId
        String deviceId = searchDto.getDeviceId();
        if (StringUtils.isNotBlank(deviceId)) {
            criteria.and("deviceId").is(deviceId);
        }
        //systemCode
        String systemCode = searchDto.getSystemCode();
        if (StringUtils.isNotBlank(systemCode)) {
            criteria.and("systemCode").is(systemCode);
        }
        //disposeUnitCode
        String disposeUnitCode = searchDto.getDisposeUnitCode();
        if (StringUtils.isNotBlank(disposeUnitCode)) {
            criteria.and("disposeUnitCode").is(disposeUnitCode);
        }
        //weightNo
        String weightNo = searchDto.getWeightNo();
        if (StringUtils.isNotBlank(weightNo)) {
            criteria.and("weightNo").is(weightNo);
        }
        //no
        String no = searchDto.getNo();
        if (StringUtils.isNotBlank(no)) {
            criteria.and("no").is(no);
        }
        //carNo
        String carNo = searchDto.getCarNo();
        if (StringUtils.isNotBlank(carNo)) {
            criteria.and("carNo").is(carNo);
        }
        //time
        Long time = searchDto.getTime();
        if (time != null) {
            criteria.and("time").is(time);
        }
        //url
        String url = searchDto.getUrl();
        if (StringUtils.isNotBlank(url)) {
            criteria.and("url").is(url);
        }
        //fileId
        String fileId = searchDto.getFileId();
        if (StringUtils.isNotBlank(fileId)) {
            criteria.and("fileId").is(fileId);
        }

        Query query = Query.query(criteria);

        query.with(Sort.by(Sort.Direction.ASC,"time"));

        return getQueryResult(query);
    }

    /**
     * Counts matches once, then fetches them in batches of at most 500, using list.size() as the
     * skip so each batch starts where the last one ended. For a count of 1200 the batches are skip
     * 0 limit 500, skip 500 limit 500, then skip 1000 limit 200. The returned total is that first
     * count, which can differ from the number of loaded records if the data changes in between.
     */
    private QueryResult getQueryResult(Query query) throws Exception {
        long count = mongoTemplate.count(query,WeighMultimedia.class);

        int pageSize = 500;

        List<WeighMultimedia> list = Lists.newArrayList();

        //分批查询全部记录，每批最多pageSize条
        int index = 0;
        while (index < count){
            int skipNum = list.size();
            // The comparison is done in long; the cast is only reached when fewer than pageSize
            // records remain, so the result fits in an int.
            int limitNum = count - skipNum > pageSize ? pageSize : (int)count - skipNum;

            // skip and limit are set on the same query object on each pass, overwriting the values
            // from the previous batch.
            query = query.skip(skipNum).limit(limitNum);

            List<WeighMultimedia> pageList = mongoTemplate.find(query, WeighMultimedia.class);

            list.addAll(pageList);

            index += pageList.size();
            // Records removed since the count leave an empty batch; stop there.
            if (pageList.isEmpty()) {
                break;
            }
        }


        List<WeighMultimediaDto> dtoList = BeanUtil.copy(list, WeighMultimediaDto.class);

        return new QueryResult(dtoList,count);
    }

    public QueryResult getPage(QueryCondition queryCondition) throws Exception {
        Query query = QueryUtil.getQueryByCondition(queryCondition.getFilterPropertyMap());
        //设置排序
        QueryUtil.withSort(queryCondition.getSortValueMap(),query);

        // Counted before paging is applied, so the total covers all matches, not just the returned
        // page.
        long total = mongoTemplate.count(query,WeighMultimedia.class);
        //分页
        QueryUtil.withPage(query,queryCondition.getPageIndex(),queryCondition.getPageSize());
        List<WeighMultimedia> list = mongoTemplate.find(query, WeighMultimedia.class);

        List<WeighMultimediaDto> dtoList = BeanUtil.copy(list, WeighMultimediaDto.class);

        return new QueryResult(dtoList,total);
    }
}
