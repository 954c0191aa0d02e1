// Stand-in for the flow engine: an in-memory store of flow instances, each with one user task.
package com.ai.bmg.bcof.engine.core;

import com.ai.bmg.bcof.engine.core.bean.AbilityRequestBean;
import com.ai.bmg.bcof.engine.core.bean.WorkflowRequestBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 描述: 流程引擎
 */
public class BcofEngine {

    private static final Map<String, JSONObject> WORKFLOWS = new HashMap<>();
    private static final Map<String, JSONObject> WAITING_TASKS = new HashMap<>();

    public static synchronized Object executeAbility(AbilityRequestBean requestBean) {
        WorkflowRequestBean workflowRequestBean = requestBean.getWorkflowRequestBean();
        if (workflowRequestBean != null && WAITING_TASKS.containsKey(workflowRequestBean.getTaskId())) {
            return finishUserTask(requestBean);
        }
        String flowCode = requestBean.getFlowCode();
        if (flowCode == null || flowCode.isEmpty()) {
            throw new IllegalArgumentException("flowCode is required");
        }
        JSONObject workflow = new JSONObject();
        String workflowId = UUID.randomUUID().toString();
        JSONObject task = new JSONObject();
        task.put("taskId", UUID.randomUUID().toString());
        task.put("workflowId", workflowId);
        task.put("state", "WAITING");
        workflow.put("workflowId", workflowId);
        workflow.put("taskId", task.get("taskId"));
        workflow.put("flowCode", flowCode);
        workflow.put("busiParams", requestBean.getBusiParams());
        workflow.put("sysParams", requestBean.getSysParams());
        workflow.put("state", "RUNNING");
        workflow.put("variables", new JSONObject());
        workflow.put("tasks", new JSONArray().fluentAdd(task));
        WORKFLOWS.put(workflowId, workflow);
        WAITING_TASKS.put(task.getString("taskId"), task);
        return workflow;
    }

    public static synchronized Object finishUserTask(AbilityRequestBean requestBean) {
        WorkflowRequestBean workflowRequestBean = requestBean.getWorkflowRequestBean();
        return endTask(workflowRequestBean.getTaskId(), workflowRequestBean.getAVars(),
                workflowRequestBean.getStaffId(), null, "FINISHED");
    }

    public static synchronized Object skipTask(String taskId, Map aVars, String staffId, String reason) {
        return endTask(taskId, aVars, staffId, reason, "SKIPPED");
    }

    private static JSONObject endTask(String taskId, Map aVars, String staffId, String reason, String state) {
        JSONObject task = WAITING_TASKS.remove(taskId);
        if (task == null) {
            throw new IllegalArgumentException("no waiting task " + taskId);
        }
        task.put("state", state);
        task.put("staffId", staffId);
        task.put("reason", reason);
        JSONObject workflow = WORKFLOWS.get(task.getString("workflowId"));
        if (aVars != null) {
            workflow.getJSONObject("variables").putAll(aVars);
        }
        workflow.put("state", "FINISHED");
        return workflow;
    }

    private static synchronized JSONObject workflow(String workflowId) {
        JSONObject workflow = WORKFLOWS.get(workflowId);
        if (workflow == null) {
            throw new IllegalArgumentException("no workflow " + workflowId);
        }
        return workflow;
    }

    public static synchronized String getWorkflowInfo(String workflowId) {
        return JSON.toJSONString(workflow(workflowId));
    }

    public static synchronized String getTaskInfosByWorkflowId(String workflowId) {
        return JSON.toJSONString(workflow(workflowId).get("tasks"));
    }

    public static synchronized String toSvg(String workflowId) {
        JSONArray tasks = workflow(workflowId).getJSONArray("tasks");
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"420\" height=\""
                + (60 * tasks.size() + 10) + "\">");
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            svg.append("<rect x=\"10\" y=\"").append(10 + 60 * i)
                    .append("\" width=\"400\" height=\"50\" fill=\"white\" stroke=\"black\"/>")
                    .append("<text x=\"20\" y=\"").append(40 + 60 * i).append("\">")
                    .append(task.getString("taskId")).append(' ').append(task.getString("state")).append("</text>");
        }
        return svg.append("</svg>").toString();
    }

    public static String[][] getExceptionCode(String workflowObjectType, String currentWorkflowCode, String taskTag)
            throws Exception {
        String key = workflowObjectType + "," + currentWorkflowCode + "," + taskTag + ",";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BcofEngine.class.getResourceAsStream("exceptionCodes.csv"), StandardCharsets.UTF_8))) {
            return reader.lines().filter(line -> line.startsWith(key))
                    .map(line -> line.substring(key.length()).split(",", 2)).toArray(String[][]::new);
        }
    }

    public static synchronized void resumeWorkflow(String workflowId, String staffId, String reason) {
        JSONObject workflow = workflow(workflowId);
        workflow.put("state", "RUNNING");
        workflow.put("staffId", staffId);
        workflow.put("reason", reason);
    }
}
