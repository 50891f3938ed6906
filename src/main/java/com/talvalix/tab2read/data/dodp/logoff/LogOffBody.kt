package com.talvalix.tab2read.data.dodp.logoff

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * logOffResponse stays null when the body holds no DODP:logOffResponse, for example a fault.
 */
@Xml(name = "SOAP-ENV:Body")
class LogOffBody {
    @JvmField
    @Element
    var logOffResponse: LogOffResponse? = null
}
