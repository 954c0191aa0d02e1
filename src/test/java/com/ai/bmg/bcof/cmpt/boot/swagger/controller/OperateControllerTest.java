/*
 * Runs the operation endpoints under BASE through MockMvc against a full Spring context started
 * from BcofBootApplication, so each request passes through request mapping and JSON binding rather
 * than calling methods directly. Most tests first call start() to create a flow instance with one
 * WAITING task, then take workflowId or taskId from its JSON reply and put them into later
 * requests or query parameters. Each test starts its own instance and reads its ids from the
 * reply, so no test depends on another's data or on the order in which tests run.
 */
package com.ai.bmg.bcof.cmpt.boot.swagger.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ai.bmg.bcof.engine.boot.BcofBootApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 描述: OperateController各接口经宿主启动的上下文运行
 */
@SpringBootTest(classes = BcofBootApplication.class)
@AutoConfigureMockMvc
class OperateControllerTest {

    /**
     * Ends with a slash, so endpoint names are appended directly; the api-docs test also uses it
     * to build the path key.
     */
    private static final String BASE = "/abilityOpServer/OperateController/";

    @Autowired
    private MockMvc mvc;

    /**
     * Sends the body unchanged with a JSON content type and returns the ResultActions, so callers
     * can chain their own expectations.
     */
    private ResultActions postJson(String path, String body) throws Exception {
        return mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Starts flow F1 with busiParams A=1 and fails the calling test unless the reply is 200 with a
     * RUNNING instance whose first task is WAITING; the parsed reply lets callers read workflowId
     * and taskId.
     */
    private JSONObject start() throws Exception {
        return JSON.parseObject(postJson("executeAbility", "{\"flowCode\":\"F1\",\"busiParams\":{\"A\":\"1\"}}")
                .andExpect(status().isOk()).andExpect(jsonPath("$.state").value("RUNNING"))
                .andExpect(jsonPath("$.tasks[0].state").value("WAITING"))
                .andReturn().getResponse().getContentAsString());
    }

    @Test
    void apiDocsListOperationsAndModels() throws Exception {
        // Bracket notation is needed because the path key contains slashes; the test checks that
        // executeEsbAbility is documented as a POST and that the EsbAbilityRequestBean model is
        // listed.
        mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
                .andExpect(jsonPath("$.paths['" + BASE + "executeEsbAbility'].post").exists())
                .andExpect(jsonPath("$.definitions.EsbAbilityRequestBean").exists());
    }

    @Test
    void executeEsbAbilityStartsWithPubInfoThenFinishesTask() throws Exception {
        // In the envelope, OP_CODE and REQ_SERIAL_NO in PUB_INFO and TENANT_CODE in BUSI_INFO are
        // expected to appear as sysParams.opCode, busiSerial and tenantCode.
        String started = postJson("executeEsbAbility", "{\"REQ_PARAM\":{\"PUB_INFO\":{\"OP_CODE\":\"op1\","
                + "\"REQ_SERIAL_NO\":\"s1\"},\"BUSI_INFO\":{\"FLOW_CODE\":\"F1\",\"TENANT_CODE\":\"t1\"}}}")
                .andExpect(jsonPath("$.sysParams.opCode").value("op1"))
                .andExpect(jsonPath("$.sysParams.busiSerial").value("s1"))
                .andExpect(jsonPath("$.sysParams.tenantCode").value("t1"))
                .andReturn().getResponse().getContentAsString();
        // Same endpoint with an empty PUB_INFO and the waiting TASK_ID: the expectations require
        // it to finish that task, recording STAFF_ID on it, rather than start another instance.
        postJson("executeEsbAbility", "{\"REQ_PARAM\":{\"PUB_INFO\":{},\"BUSI_INFO\":{\"TASK_ID\":\""
                + JSON.parseObject(started).getString("taskId") + "\",\"STAFF_ID\":\"st1\"}}}")
                .andExpect(jsonPath("$.state").value("FINISHED"))
                .andExpect(jsonPath("$.tasks[0].staffId").value("st1"));
    }

    @Test
    void executeAbilityNeedsFlowCode() throws Exception {
        start();
        // An empty flowCode must give a 500 whose RSP_PARAM.BUSI_INFO.MESSAGE mentions flowCode.
        postJson("executeAbility", "{\"flowCode\":\"\"}").andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.RSP_PARAM.BUSI_INFO.MESSAGE").value(containsString("flowCode")));
    }

    @Test
    void finishUserTaskEndsWaitingTaskOnce() throws Exception {
        // Task fields are nested under workflowRequestBean; the aVars key is spelled exactly as
        // the bean's JSON property.
        String body = "{\"workflowRequestBean\":{\"taskId\":\"" + start().getString("taskId")
                + "\",\"staffId\":\"st2\",\"aVars\":{\"ok\":\"yes\"}}}";
        // The aVars entry ok=yes is expected to be merged into the instance's variables.
        postJson("finishUserTask", body).andExpect(status().isOk())
                .andExpect(jsonPath("$.variables.ok").value("yes"))
                .andExpect(jsonPath("$.tasks[0].state").value("FINISHED"));
        // Resending the same body must fail with 500, because the task is no longer waiting.
        postJson("finishUserTask", body).andExpect(status().isInternalServerError());
    }

    @Test
    void skipTaskKeepsReason() throws Exception {
        // Skipping the only task is expected to finish the whole instance, with the task marked
        // SKIPPED and keeping reason r1.
        postJson("skipTask", "{\"workflowRequestBean\":{\"taskId\":\"" + start().getString("taskId")
                + "\",\"reason\":\"r1\"}}")
                .andExpect(jsonPath("$.state").value("FINISHED"))
                .andExpect(jsonPath("$.tasks[0].state").value("SKIPPED"))
                .andExpect(jsonPath("$.tasks[0].reason").value("r1"));
    }

    @Test
    void workflowViews() throws Exception {
        JSONObject workflow = start();
        String id = workflow.getString("workflowId");
        // The busiParams given in start() (A=1) must come back unchanged in the instance view.
        mvc.perform(get(BASE + "getWorkflowInfo").param("workflowId", id))
                .andExpect(jsonPath("$.workflowId").value(id)).andExpect(jsonPath("$.busiParams.A").value("1"));
        mvc.perform(get(BASE + "getTaskInfosByWorkflowId").param("workflowId", id))
                .andExpect(jsonPath("$[0].taskId").value(workflow.getString("taskId")));
        // The SVG label for a task is its id, a space and its state, so the text must contain
        // "<taskId> WAITING</text>".
        mvc.perform(get(BASE + "toSvg").param("workflowId", id))
                .andExpect(content().string(containsString(workflow.getString("taskId") + " WAITING</text>")));
    }

    @Test
    void getExceptionCodeReadsMatchingRows() throws Exception {
        // Strict JSON comparison requires exactly these two rows in this order, with no extra rows
        // or fields.
        mvc.perform(get(BASE + "getExceptionCode").param("workflowObjectType", "ORDER")
                .param("currentWorkflowCode", "FLOW_OPEN").param("taskTag", "AUDIT"))
                .andExpect(content().json("[[\"E001\",\"资料不全\"],[\"E002\",\"资质不符\"]]", true));
    }

    @Test
    void resumeWorkflowRunsKnownInstanceOnly() throws Exception {
        JSONObject workflow = start();
        String id = workflow.getString("workflowId");
        // The only task is skipped first, so the instance is FINISHED before resumeWorkflow is
        // shown setting it back to RUNNING.
        postJson("skipTask", "{\"workflowRequestBean\":{\"taskId\":\"" + workflow.getString("taskId") + "\"}}")
                .andExpect(jsonPath("$.state").value("FINISHED"));
        // Unlike the other POSTs, this endpoint takes request parameters instead of a JSON body;
        // on success msg is the id followed by " 启动成功".
        mvc.perform(post(BASE + "resumeWorkflow").param("workflowId", id).param("staffId", "st3").param("reason", "again"))
                .andExpect(jsonPath("$.msg").value(id + " 启动成功"));
        mvc.perform(get(BASE + "getWorkflowInfo").param("workflowId", id))
                .andExpect(jsonPath("$.state").value("RUNNING")).andExpect(jsonPath("$.staffId").value("st3"));
        // For an unknown id no status is checked, only that msg names the id, so the failure is
        // expected in the reply body.
        mvc.perform(post(BASE + "resumeWorkflow").param("workflowId", "nope").param("staffId", "st3").param("reason", "r"))
                .andExpect(jsonPath("$.msg").value(containsString("nope")));
    }
}
