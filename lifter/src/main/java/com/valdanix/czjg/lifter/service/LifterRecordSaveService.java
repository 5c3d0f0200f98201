/*
 * Stores each incoming DTO as its own model document, with one save call per item.
 */
package com.valdanix.czjg.lifter.service;

import com.valdanix.czjg.lifter.dao.LifterRecordDao;
import com.valdanix.czjg.lifter.dto.LifterRecordDto;
import com.valdanix.czjg.lifter.model.LifterRecord;
import com.valdanix.device.util.bean.BeanUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 升降机记录保存
 */
@Service
public class LifterRecordSaveService {

    @Autowired
    private LifterRecordDao dao;

    public void add(List<LifterRecordDto> list) throws Exception {
        // Items are saved in order, and the loop stops at the first exception after earlier items
        // are already saved. A null list throws NullPointerException.
        for (LifterRecordDto item : list) {
            LifterRecord model = BeanUtil.copy(item, LifterRecord.class);
            dao.save(model);
        }
    }

}
