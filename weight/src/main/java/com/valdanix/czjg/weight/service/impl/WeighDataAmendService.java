/*
 * Repairs weigh records on a remote weighing service whose tare weight is zero or below, using
 * that service's correction history. amend first fetches every record created in the given window.
 * For each record it looks up the newest usable history entry and, if one exists, copies its
 * gross, tare and net values and times onto the record and posts it back. All three remote calls
 * go to paths under baseUrl and treat a non-zero rc in the response body as failure, raising an
 * Exception that carries its err text.
 */
package com.valdanix.czjg.weight.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class WeighDataAmendService {

    private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataAmendService.class);

    /**
     * Base address of the remote weighing service; a default applies when the weigh.amend.baseUrl
     * property is unset.
     */
    @Value("${weigh.amend.baseUrl:http://api.weigh-platform.example:9021}")
    private String baseUrl;

    /**
     * Both bounds are inclusive createTime values. An exception from any lookup or update stops
     * the loop and leaves later items unchanged, while items without history are only logged.
     */
    public void amend(Long beginTime, Long endTime) throws Exception {
        QueryResult<WeighAttr> qr = get(beginTime, endTime);
        List<WeighAttr> items = qr == null ? null : qr.getItems();
        if (qr == null || CollectionUtils.isEmpty(items)) {
            return;
        }
        LOGGER.info("total[{}] need to be amend", items.size());
        for (WeighAttr item : items) {
            WeighAttr history = getMatchedHistory(item.getId());
            if (history == null) {
                LOGGER.warn("id[{}] term_id[{}]: no matched history. data: {}",
                        item.getId(),
                        item.getTerm_id(),
                        JSON.toJSONString(item));
            } else {
                // The record and the history are serialized before the fields are overwritten, so
                // the log shows the before, history and after states.
                String dataJson = JSON.toJSONString(item);
                String historyJson = JSON.toJSONString(history);
                item.setGrossTime(history.getGrossTime());
                item.setGrossWeight(history.getGrossWeight());
                item.setTareTime(history.getTareTime());
                item.setTareWeight(history.getTareWeight());
                item.setNetWeight(history.getNetWeight());
                String newDataJson = JSON.toJSONString(item);
                update(item);
                LOGGER.info("id[{}] term_id[{}]: updated. data: {}, \nhistory: {}, \nnew data: {}",
                        item.getId(),
                        item.getTerm_id(),
                        dataJson,
                        historyJson,
                        newDataJson);
            }
        }
    }

    private QueryResult<WeighAttr> get(Long beginTime, Long endTime) throws Exception {
        // 请求体
        SearchCriteria criteria = new SearchCriteria();
        List<Condition> filterList = Lists.newArrayList();
        criteria.setFilterPropertyMap(filterList);
        // In this document's read service a start or limit of -1 means an unpaged query, so every
        // match comes back in one response.
        criteria.setLimit(-1);
        criteria.setStart(-1);
        filterList.add(new Condition("createTime", "GTE", beginTime));
        filterList.add(new Condition("createTime", "LTE", endTime));
        // Only records with tare weight at or below zero are selected, and these are the ones
        // amend repairs.
        filterList.add(new Condition("tareWeight", "LTE", 0));

        HttpEntity<SearchCriteria> entity = new HttpEntity<>(criteria, null);
        String url = baseUrl + "/device/data/weigh/get";
        ParameterizedTypeReference<Result<QueryResult<WeighAttr>>> ptr =
                new ParameterizedTypeReference<Result<QueryResult<WeighAttr>>>() {
                };
        ResponseEntity<Result<QueryResult<WeighAttr>>> responseEntity =
                RestTemplateUtils.getInstance().exchange(url, HttpMethod.POST, entity, ptr);
        Result<QueryResult<WeighAttr>> result = responseEntity.getBody();
        if (result.getRc() != 0) {
            throw new Exception(result.getErr());
        }
        return result.getRet();
    }

    /**
     * 根据称重数据的ID获取称重历史修正记录，只取最新的且是有效的数据
     */
    public WeighAttr getMatchedHistory(String weighId) throws Exception {
        String url = baseUrl + "/device/data/weigh/history/getByWeighId?weighId=%s";
        url = String.format(url, weighId);
        ParameterizedTypeReference<Result<QueryResult<WeighAttr>>> ptr =
                new ParameterizedTypeReference<Result<QueryResult<WeighAttr>>>() {
                };
        ResponseEntity<Result<QueryResult<WeighAttr>>> responseEntity =
                RestTemplateUtils.getInstance().exchange(url, HttpMethod.GET, null, ptr);
        Result<QueryResult<WeighAttr>> result = responseEntity.getBody();
        if (result.getRc() != 0) {
            throw new Exception(result.getErr());
        }
        QueryResult<WeighAttr> qr = result.getRet();
        // No history at all yields null, which amend logs as unmatched.
        if (qr == null || CollectionUtils.isEmpty(qr.getItems())) {
            return null;
        }
        // Because maxCreateTime starts at 0, entries with createTime 0 or below never win, and on
        // equal times the first one seen is kept. Example: valid entries at 100 and 150 plus one
        // at 200 with tare 0 give the entry at 150.
        WeighAttr max = null;
        long maxCreateTime = 0;
        for (WeighAttr item : qr.getItems()) {
            // 过滤毛重或皮重不大于0的
            if (item.getGrossWeight() <= 0d || item.getTareWeight() <= 0d) continue;
            // 取创建时间最大的
            if (item.getCreateTime() > maxCreateTime) {
                maxCreateTime = item.getCreateTime();
                max = item;
            }
        }
        return max;
    }

    /**
     * Posts the amended record back; only rc and err of the response are checked and any payload
     * is unused.
     */
    private void update(WeighAttr item) throws Exception {
        String url = baseUrl + "/device/data/weigh/update";
        HttpEntity<WeighAttr> entity = new HttpEntity<>(item, null);
        ParameterizedTypeReference<Result<?>> ptr = new ParameterizedTypeReference<Result<?>>() {
        };
        ResponseEntity<Result<?>> responseEntity =
                RestTemplateUtils.getInstance().exchange(url, HttpMethod.POST, entity, ptr);
        Result<?> result = responseEntity.getBody();
        if (result.getRc() != 0) {
            throw new Exception(result.getErr());
        }
    }
}
