package com.talvalix.tab2read.data.dodp.logon

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * logOnResponse stays null when the body holds no DODP:logOnResponse, for example a fault.
 */
@Xml(name = "SOAP-ENV:Body")
class LogOnBody {
    @JvmField
    @Element
    var logOnResponse: LogOnResponse? = null
}
