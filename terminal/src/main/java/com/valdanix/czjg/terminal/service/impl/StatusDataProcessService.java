package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.data.dto.StatusDataDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据分发和统一处理服务
 *
 */
@Service
public class StatusDataProcessService{
    
    @Autowired
    private StatusDataSaveService weighStatusDataService;

    /**
     * Failures from caching or storing reach the caller, as with the alarm data save, but are not logged here.
     */
    public void process(StatusDataDto statusData) throws Exception{
        weighStatusDataService.save(statusData);
    }

}
