/*
 * Persists Multimedia records through MultimediaDao, stamping createTime with the current time on
 * every add and replacing any value already set.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.valdanix.czjg.multimedia.dao.MultimediaDao;
import com.valdanix.czjg.multimedia.model.Multimedia;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultimediaService {
    @Autowired
    private MultimediaDao dao;

    public void add(Multimedia data) {
        data.setCreateTime(new Date());
        dao.save(data);
    }

}
