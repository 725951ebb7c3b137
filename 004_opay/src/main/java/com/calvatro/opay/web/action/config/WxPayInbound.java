/*
 * Exposes REST endpoints for wxpay applications: submitting application JSON, uploading a file,
 * listing stored application and media records, encrypting and decrypting a string, and querying
 * an application's status. Submitting returns an applymentId, which queryStatus later takes as its
 * path value. No handler catches exceptions, so the checked exceptions declared by the manage
 * methods propagate out of the handlers.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.opay.business.manage.InboundInfoManage;
import com.calvatro.opay.business.manage.MediaInfoManage;
import com.calvatro.opay.gateway.wxpay.WxPayInboundManage;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.opay.model.dto.media.InboundInfoVO;
import com.calvatro.opay.model.dto.media.MediaInfoVO;
import com.calvatro.opay.web.action.BaseAction;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("wxPayInbound")
public class WxPayInbound extends BaseAction {

    @Qualifier("wxPayInboundManage")
    @Autowired
    private WxPayInboundManage wxPayInboundManage;

    @Resource
    private MediaInfoManage mediaInfoManage;

    @Resource
    private InboundInfoManage inboundInfoManage;

    /**
     * @Description 提交进件信息
     * @param inputDTO
     * @return java.lang.Object
     */
    @PostMapping("/saveInboundInfo")
    public Object saveInboundInfo(@RequestBody OpenAPIInputDTO<String> inputDTO) throws Exception {
        // The body's data field carries the application as a JSON string and is passed on
        // unparsed. The applymentId returned by submitInboundInfo is handed back to the caller.
        String json = inputDTO.getData();
        String applymentId = wxPayInboundManage.submitInboundInfo(json);
        return successReturnObject(applymentId);
    }

    /**
    * @Description 上传文件
    * @param file
    * @return java.lang.Object
    */
    @PostMapping("/uploadFile")
    public Object uploadFile(@RequestParam(value = "file", required = false) MultipartFile file) throws IOException, URISyntaxException {
        // The file part is optional, so a request without it passes a null file to uploadImage.
        // The id that call returns is sent back.
        String id = wxPayInboundManage.uploadImage(file);
        return successReturnObject(id);
    }

    /**
     * @return java.lang.Object
     * @Description 查询进件记录
     */
    @PostMapping("/listInboundInfo")
    public Object listInboundInfo() {
        List<InboundInfoVO> list = inboundInfoManage.listInboundInfo();
        return successReturnObject(list);
    }

    /**
    * @Description 查询媒体文件信息
    * @return java.lang.Object
    */
    @PostMapping("/listMediaInfoVO")
    public Object listMediaInfoVO() {
        List<MediaInfoVO> list = mediaInfoManage.listMediaInfoVO();
        return successReturnObject(list);
    }

    /**
     * The message is taken from the URL path, so it must fit in a single path segment.
     */
    @PostMapping("/encryption/{message}")
    public Object encryption(@PathVariable("message") String message) throws Exception {
        String encryption = wxPayInboundManage.encryption(message);
        return successReturnObject(encryption);
    }

    @PostMapping("/decryption")
    public Object decryption(@RequestBody OpenAPIInputDTO<String> inputDTO) throws Exception {
        // Unlike encryption, the value to decrypt arrives in the body's data field, not in the
        // path.
        String message = inputDTO.getData();
        String decrypted = wxPayInboundManage.decryption(message);
        return successReturnObject(decrypted);
    }

    /**
     * @Description 进件状态
     * @return java.lang.Object
     */
    @PostMapping("/queryStatus/{applymentId}")
    public Object queryStatus(@PathVariable("applymentId") String applymentId) throws Exception {
        // Takes the applymentId that saveInboundInfo returns, and returns the manage layer's
        // status string unchanged.
        String status = wxPayInboundManage.queryStatus(applymentId);
        return successReturnObject(status);
    }
}
