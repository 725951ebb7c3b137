<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>支付失败</title></head>
<body>
<p>支付失败</p>
<p>${sHtmlText}</p>
</body>
</html>
