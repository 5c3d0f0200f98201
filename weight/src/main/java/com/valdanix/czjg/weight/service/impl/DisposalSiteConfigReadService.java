/*
 * Looks up the stored disposal-site configuration for one device id and returns null when none
 * exists, so callers must check for null.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.dao.DisposalSiteConfigDao;
import com.valdanix.czjg.weight.model.DisposalSiteConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DisposalSiteConfigReadService {

    @Autowired
    private DisposalSiteConfigDao dao;

    public DisposalSiteConfig get(String deviceId) {
        return dao.findById(deviceId).orElse(null);
    }
}
