// Stand-in for the platform framework's SOA model helper (IBaseModel): copy helpers that SOA
// requests and responses share. Copies take same-named, type-compatible properties.
package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import org.springframework.beans.BeanUtils;

public interface IBaseModel<T> {

    default <D> D copyTo(D target) {
        BeanUtils.copyProperties(this, target);
        return target;
    }

    default <D> D copyTo(Class<D> targetType) {
        return copyTo(BeanUtils.instantiateClass(targetType));
    }

    @SuppressWarnings("unchecked")
    default T copyFrom(Object source) {
        BeanUtils.copyProperties(source, this);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    default OutputDTO<T> toOutputDTO() {
        return SoaUtil.resultSucess((T) this);
    }
}
