// Stand-in for the platform framework's SOA page response (PageResponse): one page of items
// plus the total count.
package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> listObj;
    private Integer total;

    public PageResponse() {
    }

    /**
     * Copies each element of source into a new targetType object; a null source gives an empty
     * page.
     */
    public PageResponse(List<?> source, Class<T> targetType) {
        List<T> list = DeepCopier.copy(source, targetType);
        this.listObj = list == null ? new ArrayList<T>() : list;
    }

    public PageResponse<T> withTotal(Integer total) {
        this.total = total;
        return this;
    }

    public OutputDTO<PageResponse<T>> toOutputDTO() {
        return SoaUtil.resultSucess(this);
    }

    public List<T> getListObj() {
        return listObj;
    }

    public void setListObj(List<T> listObj) {
        this.listObj = listObj;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
