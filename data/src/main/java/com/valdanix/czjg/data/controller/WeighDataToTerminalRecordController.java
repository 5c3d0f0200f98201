/*
 * Query endpoints for the history of announcement operations sent to weighbridge terminals,
 * sharing the /device/data/weigh/remote base path with the command controller. One pages through
 * stored CmdRecord entries filtered by terminal and optional fields. The other posts a map and
 * returns a CmdRecordDto built by ReverseControlService.
 */
package com.valdanix.czjg.data.controller;

import com.valdanix.czjg.data.dto.CmdRecordDto;
import com.valdanix.czjg.data.model.CmdRecord;
import com.valdanix.czjg.data.service.impl.ReverseControlService;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 磅秤设备公告操作记录-控制类
 */
@RestController
@RequestMapping("/device/data/weigh/remote")
public class WeighDataToTerminalRecordController {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(WeighDataToTerminalRecordController.class);

  @Autowired
  private ReverseControlService reverseControlService;

  /**
   * 磅秤设备下发公告操作记录查询
   *
   * @param termId 终端ID
   * @param no 公告编号
   * @param result 操作结果
   * @param operateType 操作类型
   * @param beginTime 操作时间（开始）
   * @param endTime 操作时间（结束）
   * @param pageIndex 当前页码
   * @param pageSize 每页大小
   * @return 磅秤设备下发公告操作记录信息
   */
  @RequestMapping(value = "getOperatorRecords", method = RequestMethod.GET)
  public Result<?> getOperatorRecords(@RequestParam String termId,
                                      String no,
                                      String result,
                                      String operateType,
                                      Long beginTime,
                                      Long endTime,
                                      Integer pageIndex,
                                      Integer pageSize) {
    try {
      // Only termId is required; the other filters, the time range and the paging values may be
      // null and are passed on unchanged for the service to handle.
      Page<CmdRecord> cmdRecordPage = reverseControlService
          .findCmdRecord(termId, no, result, operateType,
            beginTime, endTime, pageIndex, pageSize);
      // The Spring Data page is flattened into the current page's records plus the total match
      // count across all pages. For example, a third page of size 20 when 45 records match carries
      // 5 records and a total of 45.
      return Result.newSuccess(new QueryResult<>(cmdRecordPage.getContent(), cmdRecordPage.getTotalElements()));
    } catch (Exception e) {
      LOGGER.error(e.toString(), e);
      return Result.newFaild(e.getMessage());
    }
  }

  /**
   * Combined with the class mapping, this path resolves to
   * /device/data/weigh/remote/remote/getData. Failures here are returned without logging.
   */
  @PostMapping(path = "/remote/getData")
  public Result<CmdRecordDto> getReverseData(@RequestBody Map<String,Object> map){
      try {
          return Result.newSuccess(reverseControlService.getReverseData(map));
      }catch (Exception e){
          return Result.newFaild(e.getMessage());
      }
  }
}
