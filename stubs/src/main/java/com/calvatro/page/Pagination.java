// Stand-in for the platform framework's paging request (Pagination): page number and page size.
package com.calvatro.page;

import java.io.Serializable;

public class Pagination implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer currentPage;
    private Integer itemsPerPage;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
