<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>微信支付</title></head>
<body>
<script type="text/javascript">
    var payParams = ${sHtmlText};
    function onBridgeReady() {
        WeixinJSBridge.invoke('getBrandWCPayRequest', payParams, function (res) {
            document.getElementById('result').innerText = res.err_msg;
        });
    }
    if (typeof WeixinJSBridge === "undefined") {
        document.addEventListener('WeixinJSBridgeReady', onBridgeReady, false);
    } else {
        onBridgeReady();
    }
</script>
<p id="result"></p>
</body>
</html>
