/*
 * Registers a Spring component whose annotations turn on Swagger 2 documentation and Spring Web
 * MVC. Its boot callback is empty, so the class has effect only by being scanned.
 */
package com.ai.bmg.bcof.cmpt.boot.swagger;

import com.ai.bmg.bcof.engine.api.boot.IBootListener;
import com.ai.bmg.bcof.engine.context.IContext;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 描述: 启动swagger
 */
@Component
@EnableSwagger2
@EnableWebMvc
public class BootSwaggerListener implements IBootListener {

	@Override
	public void contextListened(IContext context, String[] args) throws Exception{
	}
}
