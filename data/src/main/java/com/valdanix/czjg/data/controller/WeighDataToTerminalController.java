/*
 * Passes announcement add, update and delete requests for weighbridge terminals to
 * ReverseCmdSendService under /device/data/weigh/remote. Add and update take a CmdRecordDto as a
 * JSON body. Delete identifies the announcement by terminal, system code, disposal unit code,
 * scale number and announcement number in query parameters. Every endpoint logs exceptions and
 * returns them as failure results.
 */
package com.valdanix.czjg.data.controller;

import com.valdanix.czjg.data.dto.CmdRecordDto;
import com.valdanix.czjg.data.service.impl.ReverseCmdSendService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  下发磅秤设备公告-控制类
 *
 */
@RestController
@RequestMapping("/device/data/weigh/remote")
public class WeighDataToTerminalController {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(WeighDataToTerminalController.class);

  @Autowired
  private ReverseCmdSendService reverseCmdSendService;

  /**
   * 增加磅秤的公告信息
   *
   * @param cmdRecordDto 公告记录实例
   * @return 增加公告信息的状态
   */
  @RequestMapping(value = "add", method = RequestMethod.POST)
  public Result<?> remoteAdd(@RequestBody CmdRecordDto cmdRecordDto) {
    try {
      reverseCmdSendService.sendAddCmd(cmdRecordDto);
      // The service call's outcome is reported only as thrown or not thrown; nothing it might
      // return is passed back to the caller.
      return Result.newSuccess();
    } catch (Exception e) {
      LOGGER.error(e.toString(), e);
      return Result.newFaild(e.getMessage());
    }
  }

  /**
   * 修改磅秤的公告信息
   *
   * @param cmdRecordDto 公告修改记录实例
   * @return 修改公告信息的状态
   */
  @RequestMapping(value = "update", method = RequestMethod.POST)
  public Result<?> remoteUpdate(@RequestBody CmdRecordDto cmdRecordDto) {
    try {
      reverseCmdSendService.sendUpdateCmd(cmdRecordDto);
      return Result.newSuccess();
    } catch (Exception e) {
      LOGGER.error(e.toString(), e);
      return Result.newFaild(e.getMessage());
    }
  }

  /**
   * 删除磅秤的公告信息
   *
   * @param termId 终端ID
   * @param systemCode 系统_编码
   * @param disposeUnitCode 治理单位_编码
   * @param weightNo 磅秤设备_编号
   * @param no 公告管理_编号
   * @return 删除公告信息的状态
   */
  @RequestMapping(value = "delete", method = RequestMethod.GET)
  public Result<?> remoteDelete(@RequestParam String termId,
                                @RequestParam String systemCode,
                                @RequestParam String disposeUnitCode,
                                @RequestParam String weightNo,
                                @RequestParam String no) {
    try {
      // All five parameters are required through @RequestParam, so a request missing any of them
      // is rejected before it reaches the service. They are passed on in the same order as
      // declared.
      reverseCmdSendService.sendDeleteCmd(termId, systemCode, disposeUnitCode, weightNo, no);
      return Result.newSuccess();
    } catch (Exception e) {
      LOGGER.error(e.toString(), e);
      return Result.newFaild(e.getMessage());
    }
  }
}
