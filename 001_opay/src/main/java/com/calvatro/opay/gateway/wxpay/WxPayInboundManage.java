/*
 * Works with the WeChat Pay v3 e-commerce onboarding (applyments) and media upload APIs, using
 * credentials from WxInboundConfiguration instead of per-gateway config. initHttpClient is
 * overridden, so every request sent from this class signs with the configured merchant key and
 * checks replies with an auto-updating platform certificate verifier. uploadImage stores each
 * returned media id in MediaInfo. submitInboundInfo posts the application JSON and records it with
 * status AUDITING, and queryStatus later refreshes that row's status and raw reply. encryption and
 * decryption apply RSA-OAEP to single values, with the platform certificate and the merchant
 * private key.
 */
package com.calvatro.opay.gateway.wxpay;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.opay.business.config.WxInboundConfiguration;
import com.calvatro.opay.business.mapper.inbound.InboundInfoMapper;
import com.calvatro.opay.business.mapper.inbound.MediaInfoMapper;
import com.calvatro.opay.model.po.log.InboundInfoPO;
import com.calvatro.opay.model.po.log.MediaInfoPO;
import com.calvatro.project.exception.VisibleException;
import com.wechat.pay.contrib.apache.httpclient.WechatPayHttpClientBuilder;
import com.wechat.pay.contrib.apache.httpclient.WechatPayUploadHttpPost;
import com.wechat.pay.contrib.apache.httpclient.auth.AutoUpdateCertificatesVerifier;
import com.wechat.pay.contrib.apache.httpclient.auth.PrivateKeySigner;
import com.wechat.pay.contrib.apache.httpclient.auth.Verifier;
import com.wechat.pay.contrib.apache.httpclient.auth.WechatPay2Credentials;
import com.wechat.pay.contrib.apache.httpclient.auth.WechatPay2Validator;
import com.wechat.pay.contrib.apache.httpclient.cert.CertificatesManager;
import com.wechat.pay.contrib.apache.httpclient.util.PemUtil;
import com.wechat.pay.contrib.apache.httpclient.util.RsaCryptoUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;

import javax.annotation.Resource;
import javax.crypto.BadPaddingException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("wxPayInboundManage")
public class WxPayInboundManage extends WxPay {

    /**
     * Gets one row per successful image upload.
     */
    @Resource
    private MediaInfoMapper mediaInfoMapper;

    /**
     * Holds applyment rows inserted by submitInboundInfo and updated by queryStatus.
     */
    @Resource
    private InboundInfoMapper inboundInfoMapper;

    /**
     * Supplies the merchant id, private key, serial numbers and API v3 key for every call in this
     * class.
     */
    @Resource
    private WxInboundConfiguration wxInboundConfiguration;

    private final static Log logger = LogFactory.getLog(WxPayInboundManage.class);

    /**
     * Sends json unchanged. Only on HTTP 200 does it save one InboundInfo row and return the
     * applyment_id from the reply.
     */
    public String submitInboundInfo(String json) throws Exception {
        HttpPost httpPost = new HttpPost("https://api.mch.weixin.qq.com/v3/ecommerce/applyments/");
        CloseableHttpClient httpClient = initHttpClient();
        StringEntity reqEntity = new StringEntity(json, "utf-8");
        reqEntity.setContentType("application/json");
        httpPost.setEntity(reqEntity);
        httpPost.setHeader("Accept", "application/json");
        // The Wechatpay-Serial header value is read from configuration, not from the verifier
        // built in initHttpClient.
        httpPost.setHeader("Wechatpay-Serial", wxInboundConfiguration.getWechatPaySerial());
        CloseableHttpResponse response = null;
        try {
            response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String entityString = EntityUtils.toString(entity);
            // Any non-200 reply becomes a VisibleException carrying the reply's message field, and
            // nothing is stored in that case.
            if (response.getStatusLine().getStatusCode() != 200) {
                JSONObject jsonObject = JSONObject.parseObject(entityString);
                String message = jsonObject.getString("message");
                throw new VisibleException(message);
            }
            // The reply supplies the two ids and the submitted json supplies organization type and
            // short name, so both are parsed.
            JSONObject jsonObject = JSONObject.parseObject(entityString);
            JSONObject submitInfoObject = JSONObject.parseObject(json);
            String organizationType = submitInfoObject.getString("organization_type");
            String merchantShortname = submitInfoObject.getString("merchant_shortname");
            String applymentId = jsonObject.getString("applyment_id");
            String outRequestNo = jsonObject.getString("out_request_no");
            InboundInfoPO inboundInfoPO = new InboundInfoPO();
            inboundInfoPO.setApplymentId(applymentId);
            inboundInfoPO.setOutRequestNo(outRequestNo);
            inboundInfoPO.setOrganizationType(organizationType);
            inboundInfoPO.setMerchantName(merchantShortname);
            // New records always start as AUDITING, and queryStatus overwrites this with the state
            // the API reports.
            inboundInfoPO.setApplyStatus("AUDITING");
            inboundInfoPO.setSubmitInfo(json);
            // The row is inserted before returning, and the finally block closes the response on
            // both success and failure.
            inboundInfoMapper.add(new InsertParam(inboundInfoPO));
            return applymentId;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Builds a new client on every call. It loads the private key, creates an
     * AutoUpdateCertificatesVerifier from merchant id, serial number and API v3 key, and wires
     * that verifier in as the response validator.
     */
    @Override
    public CloseableHttpClient initHttpClient() {
        PrivateKey merchantPrivateKey = PemUtil.loadPrivateKey(wxInboundConfiguration.getPrivateKey());
        // The UTF-8 bytes of the API v3 key are what the verifier uses to decrypt the platform
        // certificates it downloads.
        AutoUpdateCertificatesVerifier verifier = new AutoUpdateCertificatesVerifier(new WechatPay2Credentials(wxInboundConfiguration.getMerchantId(), new PrivateKeySigner(wxInboundConfiguration.getSerialNumber(), merchantPrivateKey)), wxInboundConfiguration.getApiV3Key().getBytes(StandardCharsets.UTF_8));
        return WechatPayHttpClientBuilder.create().withMerchant(wxInboundConfiguration.getMerchantId(), wxInboundConfiguration.getSerialNumber(), merchantPrivateKey)
                .withValidator(new WechatPay2Validator(verifier)).build();
    }

    /**
     * 上传图片
     *
     * @param file
     * @return
     * @throws IOException
     * @throws URISyntaxException
     */
    public String uploadImage(MultipartFile file) throws IOException, URISyntaxException {
        URI uri = new URI("https://api.mch.weixin.qq.com/v3/merchant/media/upload");
        // The SHA-256 hex of the file goes into the upload meta. getInputStream is called again
        // for the body because hashing consumes the first stream.
        String sha256 = DigestUtils.sha256Hex(file.getInputStream());
        WechatPayUploadHttpPost request = new WechatPayUploadHttpPost.Builder(uri).withImage(file.getOriginalFilename(), sha256, file.getInputStream()).build();
        CloseableHttpClient httpClient = initHttpClient();
        // try-with-resources closes the response on every path, including the exception thrown
        // below.
        try (CloseableHttpResponse response = httpClient.execute(request)) {
            HttpEntity entity = response.getEntity();
            String entityString = EntityUtils.toString(entity);
            // A non-200 reply raises VisibleException with the raw body as its message, and no
            // MediaInfo row is written.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new VisibleException(entityString);
            }
            JSONObject jsonObject = JSONObject.parseObject(entityString);
            String mediaId = jsonObject.getString("media_id");
            // Each successful upload adds a row linking media_id, the original file name and the
            // configured merchant id.
            MediaInfoPO mediaInfoPO = new MediaInfoPO();
            mediaInfoPO.setMediaId(mediaId);
            mediaInfoPO.setFileName(file.getOriginalFilename());
            mediaInfoPO.setMerchantId(wxInboundConfiguration.getMerchantId());
            mediaInfoMapper.add(new InsertParam(mediaInfoPO));
            return mediaId;
        }
    }

    /**
     * 敏感信息加密
     *
     * @param message
     * @return
     * @throws Exception
     */
    public String encryption(String message) throws Exception {
        // Registers the merchant with the CertificatesManager, fetches its verifier, then encrypts
        // with the public key of the currently valid platform certificate using RSA-OAEP.
        PrivateKey merchantPrivateKey = PemUtil.loadPrivateKey(wxInboundConfiguration.getPrivateKey());
        // getInstance returns a shared singleton, so the putMerchant call below runs against state
        // shared across this JVM on every encryption.
        CertificatesManager certificatesManager = CertificatesManager.getInstance();
        certificatesManager.putMerchant(wxInboundConfiguration.getMerchantId(), new WechatPay2Credentials(wxInboundConfiguration.getMerchantId(), new PrivateKeySigner(wxInboundConfiguration.getSerialNumber()
                , merchantPrivateKey)), wxInboundConfiguration.getApiV3Key().getBytes(StandardCharsets.UTF_8));
        // getValidCertificate on this verifier supplies the encryption key, so the message is
        // always encrypted for the platform certificate currently in force.
        Verifier verifier = certificatesManager.getVerifier(wxInboundConfiguration.getMerchantId());
        return RsaCryptoUtil.encryptOAEP(message, verifier.getValidCertificate());
    }

    /**
     * 查询进件状态
     *
     * @param applymentId
     * @return
     */
    public String queryStatus(String applymentId) throws IOException {
        // The argument is placed in the out-request-no lookup path and also used as the update
        // filter below, so it must be the outRequestNo recorded at submission.
        HttpGet httpGet = new HttpGet("https://api.mch.weixin.qq.com/v3/ecommerce/applyments/out-request-no/" + applymentId);
        httpGet.setHeader("Accept", "application/json");
        CloseableHttpClient httpClient = initHttpClient();
        CloseableHttpResponse response = null;
        try {
            response = httpClient.execute(httpGet);
            String entityString = EntityUtils.toString(response.getEntity());
            logger.info("进件状态查询:{}" + entityString);
            // Any non-200 reply throws a fixed-message VisibleException. The body has already been
            // logged just above.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new VisibleException("状态查询失败");
            }
            JSONObject jsonObject = JSONObject.parseObject(entityString);
            String applymentState = jsonObject.getString("applyment_state");
            // The update object carries the reported applyment_state and the full reply text. The
            // stored raw JSON keeps details that applyStatus alone does not.
            InboundInfoPO po = new InboundInfoPO();
            po.setOutRequestNo(applymentId);
            po.setApplyStatus(applymentState);
            po.setStatusJson(entityString);
            // Only applyStatus and statusJson are written, for rows whose outRequestNo equals the
            // argument. The raw reply is returned whether or not a row matched.
            UpdateParam updateParam = (UpdateParam) new UpdateParam(po).withUpdateFields("applyStatus", "statusJson").eq("outRequestNo", applymentId);
            inboundInfoMapper.update(updateParam);
            return entityString;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 敏感信息解密
     *
     * @param message
     * @return
     */
    public String decryption(String message) throws BadPaddingException {
        // Loads the merchant private key from configuration on each call and OAEP-decrypts the
        // message with it. A wrong key or damaged input surfaces as BadPaddingException.
        return RsaCryptoUtil.decryptOAEP(message, PemUtil.loadPrivateKey(wxInboundConfiguration.getPrivateKey()));
    }

}
