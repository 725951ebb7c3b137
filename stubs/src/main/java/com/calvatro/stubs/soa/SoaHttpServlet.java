// Stand-in for the platform's SOA layer on the serving side: it serves every bean marked
// @SoaServiceRegister(interfaceClass = X) to the other servers over HTTP, at
// POST {context}/soa/{X's simple name}/{method}. The body is the InputDTO as JSON (companyId, data
// of the method's request type); the answer is what the method returns (the OutputDTO) as JSON.
// A business exception becomes a failed OutputDTO with its code and message. The company comes
// from the request, as for every other request (StubsRequestFilter), when the body names none.
package com.calvatro.stubs.soa;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.BusinessException;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.stubs.StubsContext;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ody.soa.SoaSdk;

import org.springframework.context.ApplicationContext;

public class SoaHttpServlet extends HttpServlet {

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String[] path = req.getPathInfo() == null ? new String[0] : req.getPathInfo().split("/");
        Method method = path.length == 3 ? findMethod(path[1], path[2]) : null;
        if (method == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No SOA service method " + req.getPathInfo());
            return;
        }
        String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Object argument;
        if (InputDTO.class.isAssignableFrom(method.getParameterTypes()[0])) {
            InputDTO<?> inputDTO = JSON.parseObject(body, method.getGenericParameterTypes()[0]);
            if (inputDTO.getCompanyId() == null) {
                inputDTO.setCompanyId(SystemContext.getCompanyId());
            }
            argument = inputDTO;
        } else {
            argument = JSON.parseObject(body).getObject("data", method.getGenericParameterTypes()[0]);
        }

        Object result;
        try {
            result = method.invoke(StubsContext.getApplicationContext().getBean(method.getDeclaringClass()), argument);
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof BusinessException)) {
                throw new ServletException(e.getCause());
            }
            BusinessException cause = (BusinessException) e.getCause();
            result = SoaUtil.resultError(cause.getMessage(), cause.getCode());
        } catch (IllegalAccessException e) {
            throw new ServletException(e);
        }
        resp.setContentType("application/json;charset=UTF-8");
        resp.getOutputStream().write(JSON.toJSONBytes(result));
    }

    /** The method of that name on the SOA interface of that simple name, or null. */
    private static Method findMethod(String interfaceName, String methodName) {
        ApplicationContext context = StubsContext.getApplicationContext();
        for (String beanName : context.getBeanNamesForAnnotation(SoaServiceRegister.class)) {
            Class<?> serviceType = context.findAnnotationOnBean(beanName, SoaServiceRegister.class).interfaceClass();
            if (serviceType.getSimpleName().equals(interfaceName)) {
                try {
                    return SoaSdk.findMethod(serviceType, methodName);
                } catch (IllegalStateException noSuchMethod) {
                    return null;
                }
            }
        }
        return null;
    }
}
