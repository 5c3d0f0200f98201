/*
 * Publishes weighing photo events to the message queue: the public overload converts the dto with
 * Trans2MyMsgService.getMyMsg and the private overload enqueues the result.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.valdanix.czjg.multimedia.dto.WeighMultimediaResultDto;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MsgPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MsgPublishService.class);

    @Autowired
    private IMpsApiService mps;

    /**
     * An enqueue failure is only logged and does not propagate to the upload request that
     * triggered it.
     */
    private void publish(MyMsg myMsg) {
        try {
            mps.putToQueue(myMsg);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    public void publish(WeighMultimediaResultDto dto) {
        this.publish(Trans2MyMsgService.getMyMsg(dto));
    }

}
