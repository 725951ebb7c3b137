/*
 * Holds one row of the media_info table: the media ID WeChat returned for an uploaded image, the
 * original file name, the service-provider merchant number it was uploaded under, and the creation
 * time. Only getters and setters; every field starts null.
 */
package com.calvatro.opay.model.po.log;

import java.io.Serializable;
import java.util.Date;

/**
 * 微信图片上传记录（表 media_info）。
 */
public class MediaInfoPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 微信返回的媒体文件标识 */
    private String mediaId;

    /** 原文件名 */
    private String fileName;

    /** 进件服务商商户号 */
    private String merchantId;

    /** 创建时间 */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * The media ID is kept as an opaque string, with no format or length check here.
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
