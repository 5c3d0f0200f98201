/*
 * Re-sends stored weigh records for one device and time window to the message service. publish
 * only queues a task on a private thread pool that init creates and destroy shuts down. The task
 * counts the matching records, reads them in pages of 500 ordered by grossTime, and turns each
 * record into a message marked as a resend.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.model.WeighData;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WeighDataPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataPublishService.class);

    /**
     * 业务数据类型： 称重 WEIGH
     */
    public static final String BUSINESS_DATA_TYPE_WEIGHT = "WEIGH";

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private IMpsApiService mpsApiService;

    private final int cpuSize = Runtime.getRuntime().availableProcessors();

    // 重推只用这一个线程池
    private ExecutorService executor;
    private final String poolName = "weighDataPublishWorker";
    private final int queueSize = 10000;

    @PostConstruct
    public void init() {
        // Core size is the processor count, growing to twice that once the 10000-task queue is
        // full; idle extra threads end after 120 seconds. A rejected task is put back with a
        // blocking put, so the submitting thread waits for room instead of losing the task.
        executor = new ThreadPoolExecutor(
                cpuSize,
                cpuSize * 2,
                // 2分钟
                120L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(queueSize),
                new NamedThreadFactory(poolName),
                (r, executor) -> {
                    // 被拒绝时重新放回队列
                    try {
                        executor.getQueue().put(r);
                    } catch (InterruptedException e) {
                        LOGGER.error("put back to queue error", e);
                    }
                }
        );
    }

    @PreDestroy
    public void destroy() {
        if (executor != null) {
            // shutdown accepts no new tasks but lets tasks already queued run.
            executor.shutdown();
        }
    }

    /**
     * Returns at once and the work runs later on the pool, so callers get no result or error from
     * it.
     */
    public void publish(String deviceId, Long startTime, Long endTime) {
        executor.execute(() -> startTask(deviceId, startTime, endTime));
    }

    private void startTask(String deviceId, Long startTime, Long endTime) {
        // The first five characters of the device id are dropped to get the term_id stored on
        // records; an id shorter than five characters throws.
        String deviceCode = deviceId.substring(5);
        Query query = Query.query(Criteria.where("term_id").is(deviceCode)
                .and("grossTime")
                .gte(startTime)
                .lt(endTime)
        );
        query.with(Sort.by(Sort.Direction.ASC, "grossTime"));
        long totalCount = mongoTemplate.count(query, WeighData.class);
        LOGGER.info("startTask: thread[{}] deviceId[{}] startTime[{}] endTime[{}] totalCount[{}]",
                Thread.currentThread().getName(),
                deviceId,
                startTime,
                endTime,
                totalCount);

        int pageSize = 500;
        int readCount = 0;
        while (readCount < totalCount) {
            long limit = totalCount - readCount > pageSize ? pageSize : totalCount - readCount;
            // skip and limit modify query itself, so each pass replaces the previous offset.
            // Example: with 1200 matches the pages are records 0–499, 500–999 and 1000–1199, the
            // last with limit 200.
            Query pageQuery = query.skip(readCount).limit((int) limit);
            List<WeighData> pageList = mongoTemplate.find(pageQuery, WeighData.class);
            readCount += pageList.size();
            publish(pageList);
            // Records removed or moved out of the range since the count leave an empty page.
            if (pageList.isEmpty()) {
                break;
            }
        }
    }

    /**
     * A failure stops sending the rest of this page but is only logged, so the paging loop carries
     * on with the next page.
     */
    private void publish(List<WeighData> dataList) {
        try {
            for (WeighData data : dataList) {
                mpsApiService.putToQueue(getMyMsg(data));
            }
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private MyMsg getMyMsg(WeighData weighData) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(BUSINESS_DATA_TYPE_WEIGHT);
        myMsg.setSourceDeviceId(weighData.getTerm_id());
        myMsg.setTag(BUSINESS_DATA_TYPE_WEIGHT);
        myMsg.setParams(BeanUtil.transBean2Map(weighData));
        // Every message carries isResend set to true alongside the record's own properties.
        myMsg.getParams().put("isResend", true);
        return myMsg;
    }
}
