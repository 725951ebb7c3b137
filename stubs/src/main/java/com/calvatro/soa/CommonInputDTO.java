// Stand-in for the platform framework's CommonInputDTO: an InputDTO re-typed for the service
// code. commonInputDTO copies the envelope as it is; the data object is not converted, so the
// caller's data type must be the payload's own type or one of its supertypes.
package com.calvatro.soa;

public class CommonInputDTO<T> extends InputDTO<T> {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public static <T> CommonInputDTO<T> commonInputDTO(InputDTO<?> inputDTO) {
        CommonInputDTO<T> common = new CommonInputDTO<T>();
        if (inputDTO != null) {
            common.setData((T) inputDTO.getData());
            common.setCompanyId(inputDTO.getCompanyId());
            common.setMerchantId(inputDTO.getMerchantId());
            common.setClientIp(inputDTO.getClientIp());
            common.setUserId(inputDTO.getUserId());
        }
        return common;
    }
}
