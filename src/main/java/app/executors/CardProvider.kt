/*
 * Declares one getter per CMS-supplied text, each named by a letter. Callers reach these texts
 * through the installed implementation. In the dialogs shown, fetchF is a button label, while
 * fetchg with fetchL and fetchz with fetchE are titles with messages. fetchK and fetcht return
 * CharSequence, so they can carry styled text. fetchP, fetchX and fetcho take the card to fill
 * into their text.
 */
package app.executors

/**
 * The app's texts that the server's CMS supplies (content/mobileApp): implemented by CmsStrings on
 * the server's answer, and by DelegatingProvider, which hands on the one installed. Those taking a
 * card fill it into their message.
 */
interface CardProvider {
    fun fetchA(): String
    fun fetchB(): String
    fun fetchC(): String
    fun fetchD(): String
    fun fetchE(): String
    fun fetchF(): String
    fun fetchG(): String
    fun fetchH(): String
    fun fetchI(): String
    fun fetchJ(): String
    fun fetchK(): CharSequence
    fun fetchL(): String
    fun fetchM(): String
    fun fetchN(): String
    fun fetchO(): String
    fun fetchP(card: String): String
    fun fetchQ(): String
    fun fetchR(): String
    fun fetchS(): String
    fun fetchT(): String
    fun fetchU(): String
    fun fetchV(): String
    fun fetchW(): String
    fun fetchX(card: String): String
    fun fetcha(): String
    fun fetchb(): String
    fun fetchc(): String
    fun fetchd(): String
    fun fetche(): String
    fun fetchf(): String
    fun fetchg(): String
    fun fetchh(): String
    fun fetchi(): String
    fun fetchj(): String
    fun fetchk(): String
    fun fetchl(): String
    fun fetchm(): String
    fun fetchn(): String
    fun fetcho(card: String): String
    fun fetchp(): String
    fun fetchq(): String
    fun fetchr(): String
    fun fetchs(): String
    fun fetcht(): CharSequence
    fun fetchu(): String
    fun fetchv(): String
    fun fetchw(): String
    fun fetchx(): String
    fun fetchy(): String
    fun fetchz(): String
}
