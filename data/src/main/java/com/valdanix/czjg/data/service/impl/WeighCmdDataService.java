/*
 * Persists a command record: the DTO is copied field by field into a CmdRecord entity through
 * BeanUtil and stored with CmdRecordDao.save. Any exception from the copy or the save propagates
 * to the caller.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.dao.CmdRecordDao;
import com.valdanix.czjg.data.dto.CmdRecordDto;
import com.valdanix.czjg.data.model.CmdRecord;
import com.valdanix.device.util.bean.BeanUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeighCmdDataService {

	@Autowired
	private CmdRecordDao cmdRecordDao;
	
	public void save(CmdRecordDto cmdRecordDto) throws Exception {
		CmdRecord cmdRecord = BeanUtil.copy(cmdRecordDto, CmdRecord.class);
		cmdRecordDao.save(cmdRecord);
	}
}
