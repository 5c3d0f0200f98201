/*
 * Writes weigh multimedia records to MongoDB, each one replacing matching existing records. save
 * handles items one at a time, skipping blank urls, removing records that match the item's keys
 * and url, then inserting the item with a fresh createTime. removeThenAdd first removes every
 * record matching each item's keys, ignoring url, and only then inserts all items, so items in the
 * same list never remove one another.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.valdanix.czjg.multimedia.dao.WeighMultimediaDao;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaDto;
import com.valdanix.czjg.multimedia.model.WeighMultimedia;
import com.valdanix.device.util.bean.BeanUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WeighMultimediaSaveService{
    @Autowired
    private WeighMultimediaDao dao;

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Items are processed in list order; an exception stops the loop and leaves the earlier items
     * already written.
     */
    public void save(List<WeighMultimediaDto> list) throws Exception {
        for (WeighMultimediaDto dto : list) {
            save(dto);
        }
    }

    /**
     * Because removal and insert happen per item, a later list item with the same keys and url
     * removes the copy an earlier item just inserted, leaving only the last one.
     */
    private void save(WeighMultimediaDto dto) throws Exception {
        if (StringUtils.isBlank(dto.getUrl())){
            return;
        }

        // Removing before inserting keeps a single record per keys-and-url combination instead of
        // adding a duplicate.
        mongoTemplate.remove(getQueryByKeysAndUrl(dto),WeighMultimedia.class);

        add(dto);
    }

    /**
     * Blank fields are omitted and act as wildcards: an item with only url set removes every
     * record that has that url, whatever its keys.
     */
    private Query getQueryByKeysAndUrl(WeighMultimediaDto searchDto) {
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
        //url
        String url = searchDto.getUrl();
        if (StringUtils.isNotBlank(url)) {
            criteria.and("url").is(url);
        }

        return Query.query(criteria);
    }

    private void add(WeighMultimediaDto dto) throws Exception {
        WeighMultimedia model = BeanUtil.copy(dto, WeighMultimedia.class);
        // createTime is set on every insert, overwriting any value copied from the DTO.
        model.setCreateTime(new Date());
        dao.save(model);
    }

    /**
     * Unlike save, items with a blank url are not skipped here and are still inserted.
     */
    public void removeThenAdd(List<WeighMultimediaDto> list) throws Exception {

        //1、删除已有的对应记录
        for (WeighMultimediaDto dto : list) {
            Query   query = getQueryByKeys(dto);
            // An item with every key blank replaces nothing.
            if (query.getQueryObject().isEmpty()) {
                continue;
            }
            mongoTemplate.remove(query,WeighMultimedia.class);
        }

        //2、保存
        for (WeighMultimediaDto dto : list) {
            add(dto);
        }
    }

    /**
     * Unlike getQueryByKeysAndUrl, url is not matched, so all records with these keys are removed.
     * If every key is blank, this matches all records, so removeThenAdd then removes nothing.
     */
    private Query getQueryByKeys(WeighMultimediaDto searchDto) {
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

        return Query.query(criteria);
    }
}
