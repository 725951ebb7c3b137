// Stand-in for the platform framework's SOA SDK client (SoaSdk.invoke): instead of a remote
// call, it calls the Spring bean of this program that implements the request's service
// interface, and unwraps the OutputDTO it returns.
package ody.soa;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.stubs.StubsContext;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.springframework.beans.BeanUtils;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

public class SoaSdk {

    /**
     * Finds the bean of the request's service interface S, calls the method that
     * getClientMethod() names and returns the data of its OutputDTO. An OutputDTO whose flag is
     * false becomes a business exception carrying its code and message.
     * <p>
     * The method's single parameter gets an InputDTO (companyId from SystemContext) holding the
     * request, or, when InputDTO's type argument is not the request type (InputDTO&lt;Long&gt;),
     * the request property of that type. A method that takes no InputDTO gets the request itself
     * when it fits, otherwise the request property of the parameter's type (findPayRefundResult
     * takes the apply number as a bare String).
     */
    @SuppressWarnings("unchecked")
    public static <S, R> R invoke(SoaSdkRequest<S, R> request) {
        Class<?> serviceType = ResolvableType.forClass(request.getClass()).as(SoaSdkRequest.class).resolveGeneric(0);
        if (serviceType == null) {
            throw new IllegalStateException(request.getClass().getName() + " does not name its service interface");
        }
        Object service = StubsContext.getApplicationContext().getBean(serviceType);
        Method method = findMethod(serviceType, request.getClientMethod());

        Object argument;
        Class<?> parameterType = method.getParameterTypes()[0];
        if (InputDTO.class.isAssignableFrom(parameterType)) {
            InputDTO<Object> inputDTO = new InputDTO<Object>();
            inputDTO.setCompanyId(SystemContext.getCompanyId());
            Type parameter = method.getGenericParameterTypes()[0];
            Class<?> dataType = ResolvableType.forType(parameter).as(InputDTO.class).resolveGeneric(0);
            if (dataType == null || dataType.isInstance(request)) {
                inputDTO.setData(request);
            } else {
                inputDTO.setData(propertyValue(request, dataType));
            }
            argument = inputDTO;
        } else if (parameterType.isInstance(request)) {
            argument = request;
        } else {
            argument = propertyValue(request, parameterType);
        }

        Object result;
        try {
            result = method.invoke(service, argument);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw OdyExceptionFactory.businessException(cause, SoaUtil.ERROR_CODE);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }

        if (result instanceof OutputDTO) {
            OutputDTO<?> output = (OutputDTO<?>) result;
            if (!Boolean.TRUE.equals(output.getFlag())) {
                throw OdyExceptionFactory.businessException(output.getCode(), output.getErrorMessage());
            }
            return (R) output.getData();
        }
        return (R) result;
    }

    /**
     * The one-argument method of that name on the service interface (also used by the stubs'
     * SOA HTTP endpoint).
     */
    public static Method findMethod(Class<?> serviceType, String name) {
        for (Method method : serviceType.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        throw new IllegalStateException(serviceType.getName() + " has no one-argument method " + name);
    }

    /**
     * Value of the request's property (other than clientMethod) whose type is the given type.
     */
    private static Object propertyValue(Object request, Class<?> type) {
        boolean found = false;
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(request.getClass())) {
            Method read = pd.getReadMethod();
            if (read == null || "class".equals(pd.getName()) || "clientMethod".equals(pd.getName())) {
                continue;
            }
            Object value;
            try {
                value = read.invoke(request);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (ClassUtils.isAssignable(type, pd.getPropertyType()) || type.isInstance(value)) {
                if (value != null) {
                    return value;
                }
                found = true;
            }
        }
        if (found) {
            return null;
        }
        throw new IllegalStateException(request.getClass().getName() + " has no property of type " + type.getName());
    }
}
