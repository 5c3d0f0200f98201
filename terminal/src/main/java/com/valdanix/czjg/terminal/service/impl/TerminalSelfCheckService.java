/*
 * Stores and lists terminal self-check records in MongoDB. save stamps each new record with the
 * current time. findPage filters, sorts and pages the records into DTOs. read updates the read
 * flag and read time of existing records by id.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.dao.ITerminalSelfCheckDao;
import com.valdanix.czjg.terminal.dto.TerminalSelfCheckDto;
import com.valdanix.czjg.terminal.model.TerminalSelfCheck;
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
public class TerminalSelfCheckService {

	@Autowired
	private ITerminalSelfCheckDao dao;
	
	public void save(TerminalSelfCheck data) {
		// Any createTime already on the record is replaced.
		data.setCreateTime(System.currentTimeMillis());
		dao.save(data);
	}

	/**
     * 自检记录分页查询
     * 
     * @return
     * @throws Exception
     */
    public QueryResult<TerminalSelfCheckDto> findPage(QueryCondition condition) throws Exception {
    	// pageIndex is the page number itself, so page 0 with size 20 returns the first 20
    	// matches.
    	Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());

        Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
        QueryUtil.withSort(condition.getSortValueMap(), query);

        Page<TerminalSelfCheck> page = dao.find(query,
                PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
        
        // An empty or null page gives an empty result; otherwise the content is copied to DTOs
        // along with the total match count.
        if ((page == null) || CollectionUtils.isEmpty(page.getContent())) {
			return new QueryResult<>();
		}else
			return new QueryResult<>(BeanUtil.copy(
					page.getContent(), TerminalSelfCheckDto.class),
					page.getTotalElements());
    }

	
	/**
	 * 将自检信息设为已读
	 * @param list
	 */
	public void read(List<TerminalSelfCheckDto> list) {
		TerminalSelfCheck model = null;
		for(TerminalSelfCheckDto dto : list) {
			model = dao.findById(dto.getId()).orElse(null);
			// An unknown id stops the loop with an exception, after the records earlier in the
			// list have already been saved.
			if(model == null) {
				throw new IllegalArgumentException("no selfCheck record for id["+ dto.getId() +"]");
			}
			model.setMsgRead(dto.getMsgRead());
			model.setMsgReadTime(dto.getMsgReadTime());
			dao.save(model);
		}
	}
}
