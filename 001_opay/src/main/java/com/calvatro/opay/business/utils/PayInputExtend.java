/*
 * Extension hook for pay input: PayUtils loads the first implementation found through
 * ServiceLoader, hands it a copy of the PayDtoInput, and uses the returned Result's outOrderCode
 * as the pay order code. Result is a serializable pair of outer order code and company name.
 */
package com.calvatro.opay.business.utils;

import com.calvatro.pay.model.dto.PayDtoInput;

import java.io.Serializable;

public interface PayInputExtend {
    Result handle(PayDtoInput payDtoInput);
    class Result implements Serializable {
        private String outOrderCode;
        private String companyName;
        public Result() {
        }
        public Result(String outOrderCode, String companyName) {
            this.outOrderCode = outOrderCode;
            this.companyName = companyName;
        }

        public String getOutOrderCode() {
            return outOrderCode;
        }

        public void setOutOrderCode(String outOrderCode) {
            this.outOrderCode = outOrderCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }


    }
}
