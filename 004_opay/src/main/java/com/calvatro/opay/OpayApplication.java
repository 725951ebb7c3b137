/*
 * Entry point that passes the command-line arguments to SpringApplication.run. The annotations
 * below decide what the context holds, including the mapper interfaces found under the
 * business.mapper package.
 */
package com.calvatro.opay;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * opay-web start: the real beans of com.calvatro.opay, the MyBatis mappers, scheduling, async, AOP.
 */
@SpringBootApplication
@MapperScan("com.calvatro.opay.business.mapper")
@EnableScheduling
@EnableAsync
@EnableAspectJAutoProxy
public class OpayApplication {

    public static void main(String[] args) {
        SpringApplication.run(OpayApplication.class, args);
    }
}
