/*
 * Converts a weigh multimedia result into a MyMsg tagged WEIGH_MULTIMEDIA, splitting the device id
 * into type and id and carrying the event's properties as a params map.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.valdanix.czjg.multimedia.dto.WeighMultimediaResultDto;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Trans2MyMsgService{
    private static final Logger LOGGER = LoggerFactory.getLogger(Trans2MyMsgService.class);



    public static MyMsg getMyMsg(WeighMultimediaResultDto event){
        MyMsg myMsg = new MyMsg();

        String deviceId = event.getDeviceId();
        // deviceId must be non-null with at least 5 characters; for example "ABCDE123" gives type
        // "ABCDE" and id "123".
        myMsg.setSourceDeviceType(deviceId.substring(0,5));
        myMsg.setSourceDeviceId(deviceId.substring(5));

        myMsg.setTag("WEIGH_MULTIMEDIA");

        myMsg.setParams(BeanUtil.transBean2Map(event));

        LOGGER.info("myMsg is: {}",myMsg);
        return myMsg;
    }

}
