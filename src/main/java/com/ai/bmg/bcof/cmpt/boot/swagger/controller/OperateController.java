/*
 * Exposes the business capability flow engine over REST, and every handler ends in a static
 * BcofEngine call. Most handlers set status 200 first. If the engine throws, they switch to 500,
 * log the exception and usually return its message as the body. The capability-open endpoint
 * reshapes its nested upper-case body into an AbilityRequestBean and hands it to executeAbility,
 * which wraps failures in an RSP_PARAM map.
 */
package com.ai.bmg.bcof.cmpt.boot.swagger.controller;

import com.ai.bmg.bcof.cmpt.boot.swagger.bean.EsbAbilityRequestBean;
import com.ai.bmg.bcof.cmpt.boot.swagger.bean.PubInfo;
import com.ai.bmg.bcof.cmpt.boot.swagger.bean.ReqParam;
import com.ai.bmg.bcof.engine.core.BcofEngine;
import com.ai.bmg.bcof.engine.core.bean.AbilityRequestBean;
import com.ai.bmg.bcof.engine.core.bean.SysParamBean;
import com.ai.bmg.bcof.engine.core.bean.WorkflowRequestBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述: 操作流引擎控制器
 */
@Api(value = "商业能力对外服务Controller")
@CrossOrigin(value="*",allowedHeaders="*")
@RestController
@RequestMapping("/abilityOpServer/OperateController")
public class OperateController {

    private static final transient Logger log = LoggerFactory.getLogger(OperateController.class);
    

    /**
     * Returns the engine's SVG rendering of the workflow as text. On failure the body is just the
     * exception message with status 500, so callers must check the status rather than the content.
     */
    @GetMapping(value="/toSvg",produces = "application/json;charset=utf-8")
    @ResponseBody
    public String toSvg(@RequestParam String workflowId, HttpServletResponse response){
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            return BcofEngine.toSvg(workflowId);
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
            return e.getMessage();
        }
    }

    @ApiOperation("能开接口-商业能力流程实例运行")
    @PostMapping(value = "/executeEsbAbility",produces = "application/json;charset=utf-8")
    @ResponseBody
    public Object executeEsbAbility(@ApiParam(value = "能开接口-商业能力创建参数", required = true) @Valid @RequestBody EsbAbilityRequestBean requestBean
            , HttpServletResponse response){
    	log.info("OperateController.executeEsbAbility--{}准备运行，流程入参为:"+JSONObject.toJSONString(requestBean));
    	ReqParam reqParam = requestBean.getREQ_PARAM();//获取最外层参数
    	PubInfo pubInfo = reqParam.getPUB_INFO();//获取公共参数
    	Map busiParam = reqParam.getBUSI_INFO();//获取业务参数
    	
    	// Public info maps one-to-one onto SysParamBean fields: OP_CODE to opCode, OP_ORG_ID to
    	// opOrgId, REQ_SERIAL_NO to busiSerial and CHANNEL_ID to channelCode.
    	String opCode = pubInfo.getOP_CODE();
    	String opOrgId = pubInfo.getOP_ORG_ID();
    	String busiSerial = pubInfo.getREQ_SERIAL_NO();
    	String channelCode = pubInfo.getCHANNEL_ID();
    	
    	// Routing codes come from the business map, not from PUB_INFO, and a missing key yields
    	// null. For example, BUSI_INFO {FLOW_CODE:"F1", TENANT_CODE:"T1"} gives flowCode F1,
    	// tenantCode T1 and a null scenarioCode. These casts run outside executeAbility's try
    	// block, so a non-string value throws without producing the RSP_PARAM error map.
    	String flowCode = (String) busiParam.get("FLOW_CODE");
    	String tenantCode = (String) busiParam.get("TENANT_CODE");
    	String scenarioCode = (String) busiParam.get("SCENARIO_CODE");
    	
    	
    	AbilityRequestBean abilityRequestBean = new AbilityRequestBean();
    	abilityRequestBean.setFlowCode(flowCode);
    	// The whole business map, including the routing keys and TASK_ID and STAFF_ID, is also
    	// passed through unchanged as busiParams.
    	abilityRequestBean.setBusiParams(busiParam);
        SysParamBean sysParamBean = new SysParamBean();
        sysParamBean.setBusiSerial(busiSerial);
        sysParamBean.setChannelCode(channelCode);
        sysParamBean.setOpCode(opCode);
        sysParamBean.setOpOrgId(opOrgId);
        sysParamBean.setScenarioCode(scenarioCode);
        sysParamBean.setTenantCode(tenantCode);
        abilityRequestBean.setSysParams(sysParamBean);
        
        // Only taskId and staffId are filled in here. The reason and aVars fields, which skipTask
        // reads, stay unset.
        String taskId = (String) busiParam.get("TASK_ID");
        String staffId = (String)busiParam.get("STAFF_ID");
        WorkflowRequestBean workflowRequestBean = new WorkflowRequestBean();
        
        workflowRequestBean.setTaskId(taskId);
        workflowRequestBean.setStaffId(staffId);
        abilityRequestBean.setWorkflowRequestBean(workflowRequestBean);
        // Calls the sibling handler as a plain Java method, so its status handling and error map
        // apply to this endpoint too.
        return executeAbility(abilityRequestBean,response);
    }
    
    
    
    
    /**
     * Returns the engine result as is. On any exception it returns, with status 500, a nested map
     * shaped like {RSP_PARAM:{PAGE_INFO:{RECORD_COUNT:"0"},BUSI_INFO:{MESSAGE:<exception
     * message>}}}.
     */
    @ApiOperation("商业能力流程实例运行")
    @PostMapping(value = "/executeAbility",produces = "application/json;charset=utf-8")
    @ResponseBody
    public Object executeAbility(@ApiParam(value = "商业能力创建参数", required = true) @RequestBody AbilityRequestBean requestBean
            , HttpServletResponse response){
        try {
            // Status 200 is set before the engine call so it stands on success; the catch
            // overwrites it with 500.
            response.setStatus(HttpServletResponse.SC_OK);
            Object ret = BcofEngine.executeAbility(requestBean);
            log.info("OperateController.executeAbility--{}运行结束，结果为"+JSON.toJSON(ret));
            return ret;
        } catch (Exception e) {
            log.error("Error description", e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            Map retMap = new HashMap();
            Map rspParam = new HashMap();
            retMap.put("RSP_PARAM", rspParam);
            Map pageInfo = new HashMap();
            pageInfo.put("RECORD_COUNT", "0");
            rspParam.put("PAGE_INFO", pageInfo);
            Map busiInfo = new HashMap();
            busiInfo.put("MESSAGE", e.getMessage());
            rspParam.put("BUSI_INFO", busiInfo);
            return retMap;
        }
    }

    /**
     * Completes a manual task by passing the whole AbilityRequestBean to the engine.
     */
    @ApiOperation("人工回单")
    @PostMapping(value = "/finishUserTask",produces = "application/json;charset=utf-8")
    @ResponseBody
    public Object finishUserTask(@ApiParam(value = "商业能力创建参数", required = true) @RequestBody AbilityRequestBean requestBean
            , HttpServletResponse response){
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            return BcofEngine.finishUserTask(requestBean);
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
            return e.getMessage();
        }
    }

    /**
     * Only the nested WorkflowRequestBean is used: its taskId, staffId, reason and aVars go to
     * BcofEngine.skipTask.
     */
    @ApiOperation("跳过当前节点")
    @PostMapping(value = "/skipTask",produces = "application/json;charset=utf-8")
    @ResponseBody
    public Object skipTask(@ApiParam(value = "商业能力创建参数", required = true) @RequestBody AbilityRequestBean requestBean
            , HttpServletResponse response){
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            // A body without workflowRequestBean makes the next line throw a NullPointerException,
            // which the catch turns into a 500 response.
            WorkflowRequestBean workflowRequestBean = requestBean.getWorkflowRequestBean();
            String taskId = workflowRequestBean.getTaskId();
            String staffId = workflowRequestBean.getStaffId();
            String reason = workflowRequestBean.getReason();
            Map aVars = workflowRequestBean.getAVars();
            return BcofEngine.skipTask(taskId, aVars, staffId, reason);
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
            return e.getMessage();
        }
    }

    /**
     * Returns the engine's workflow description string unchanged, following the same 200/500
     * pattern as toSvg.
     */
    @GetMapping(value="/getWorkflowInfo",produces = "application/json;charset=utf-8")
    @ResponseBody
    public String getWorkflowInfo(@RequestParam String workflowId, HttpServletResponse response){
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            return BcofEngine.getWorkflowInfo(workflowId);
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
            return e.getMessage();
        }
    }

    @GetMapping(value = "/getTaskInfosByWorkflowId", produces = "application/json;charset=utf-8")
    @ResponseBody
    public String getTaskInfosByWorkflowId(@RequestParam String workflowId, HttpServletResponse response) {
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            return BcofEngine.getTaskInfosByWorkflowId(workflowId);
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
            return e.getMessage();
        }
    }

    /**
     * Looks up exception codes by workflow object type, current workflow code and task tag. Spring
     * serialises the String[][] as a JSON array of arrays.
     */
    @GetMapping(value = "/getExceptionCode", produces = "application/json;charset=utf-8")
    @ResponseBody
    public String[][] getExceptionCode(@RequestParam String workflowObjectType,
                                     @RequestParam String currentWorkflowCode, @RequestParam String taskTag, 
                                     HttpServletResponse response) {
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            return BcofEngine.getExceptionCode(workflowObjectType, currentWorkflowCode, taskTag);
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
        }
        // This line is reached only after the catch, so an engine failure yields a null body with
        // status 500 instead of a message.
        return null;
    }

    /**
     * All three query parameters are required. The result is a map whose msg entry holds a success
     * text built from workflowId, or the exception message with status 500.
     */
    @PostMapping(value = "/resumeWorkflow",produces = "application/json;charset=utf-8")
    @ResponseBody
    public Map resumeWorkflow(@RequestParam String workflowId, @RequestParam String staffId,
                              @RequestParam String reason, HttpServletResponse response){
        Map m = new HashMap();
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            BcofEngine.resumeWorkflow(workflowId, staffId, reason);
            m.put("msg",workflowId + " 启动成功");
            return m;
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            log.error("Error description", e);
            m.put("msg",e.getMessage());
            return m;
        }
    }
}
