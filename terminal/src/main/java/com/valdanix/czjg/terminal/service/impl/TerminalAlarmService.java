/*
 * Stores and manages terminal alarm records in MongoDB. New alarms enter through either save
 * method and are stamped with the current time and an unprocessed flag. findPage returns filtered,
 * sorted pages as DTOs. process and read load existing records by id and overwrite only the
 * handling or read-status fields.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.dao.ITerminalAlarmDao;
import com.valdanix.czjg.terminal.dto.TerminalAlarmDto;
import com.valdanix.czjg.terminal.model.TerminalAlarm;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class TerminalAlarmService {

	@Autowired
	private ITerminalAlarmDao dao;
	
	public void save(List<TerminalAlarmDto> list) throws Exception {
		TerminalAlarm model = null;
		// Each DTO is copied and stored on its own, so a failure partway through leaves the
		// earlier items saved.
		for(TerminalAlarmDto dto : list) {
			model = BeanUtil.copy(dto, TerminalAlarm.class);
			save(model);
		}
	}

	public void save(TerminalAlarm data) {
		// createTime and processed are always overwritten here, whatever the caller set.
		data.setCreateTime(System.currentTimeMillis());
		data.setProcessed(false);
		dao.save(data);
	}

	/**
     * 报警记录分页查询
     * 
     * @return
     * @throws Exception
     */
    public QueryResult<TerminalAlarmDto> findPage(QueryCondition condition) throws Exception {
    	// pageIndex is used as the page number itself, not as a record offset as in the status and
    	// alarm data reads.
    	Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());

        Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
        QueryUtil.withSort(condition.getSortValueMap(), query);

        Page<TerminalAlarm> page = dao.find(query,
                PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
        
        // A null page, or one with no content, yields an empty result instead of a copy.
        if ((page == null) || CollectionUtils.isEmpty(page.getContent())) {
			return new QueryResult<>();
		}else
			return new QueryResult<>(BeanUtil.copy(
					page.getContent(), TerminalAlarmDto.class),
					page.getTotalElements());
    }

	/**
	 * 处理报警信息
	 * @param list
	 */
	public void process(List<TerminalAlarmDto> list) {
		TerminalAlarm model = null;
		for(TerminalAlarmDto dto : list) {
			model = dao.findById(dto.getId()).orElse(null);
			// As in read, an unknown id throws, and records earlier in the list are already saved.
			if(model == null) {
				throw new IllegalArgumentException("no alarm record for id["+ dto.getId() +"]");
			}
			// Only the handling fields change; the rest of the stored record is kept.
			model.setProcessed(true);
			model.setProcessedTime(dto.getProcessedTime());
			model.setProcessedDesc(dto.getProcessedDesc());
			model.setProcessedStaffName(dto.getProcessedStaffName());
			model.setAccurate(dto.getAccurate());
			dao.save(model);
		}
	}

	/**
	 * 将报警信息设为已读
	 * @param list
	 */
	public void read(List<TerminalAlarmDto> list) {
		TerminalAlarm model = null;
		for(TerminalAlarmDto dto : list) {
			model = dao.findById(dto.getId()).orElse(null);
			if(model == null) {
				throw new IllegalArgumentException("no alarm record for id["+ dto.getId() +"]");
			}
			// Only the read flag and read time change; the processed state is left as it is.
			model.setMsgRead(dto.getMsgRead());
			model.setMsgReadTime(dto.getMsgReadTime());
			dao.save(model);
		}
	}
}
