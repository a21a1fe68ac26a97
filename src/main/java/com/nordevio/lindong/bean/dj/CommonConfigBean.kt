package com.nordevio.lindong.bean.dj

// 通用配置
class CommonConfigBean(var configKey: String, var configValue: String, var name: String, var remark: String) {
}
