/*
 * Creates or updates the disposal-site configuration whose key is the DTO's device id.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.dao.DisposalSiteConfigDao;
import com.valdanix.czjg.weight.dto.DisposalSiteConfigDto;
import com.valdanix.czjg.weight.model.DisposalSiteConfig;
import com.valdanix.device.util.bean.BeanUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DisposalSiteConfigSaveService {

    @Autowired
    private DisposalSiteConfigDao dao;

    /**
     * A new record takes every copyable DTO property plus a creation time. An existing one changes
     * only activate time, product names and source units and gets an update time, so other DTO
     * fields are ignored on update.
     */
    public void save(DisposalSiteConfigDto dto) throws Exception {
        DisposalSiteConfig config = dao.findById(dto.getDeviceId()).orElse(null);
        if (config == null) {
            config = BeanUtil.copy(dto, DisposalSiteConfig.class);
            config.setCreateTime(new Date());
        } else {
            config.setActivateTime(dto.getActivateTime());
            config.setProductNameList(dto.getProductNameList());
            config.setSourceUnitList(dto.getSourceUnitList());
            config.setUpdateTime(new Date());
        }
        dao.save(config);
    }
}
