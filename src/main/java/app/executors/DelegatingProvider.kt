package app.executors

// Forwards every call to the installed provider; values without arguments are fetched once and then cached.
object DelegatingProvider : CardProvider {
    var locked = false
    var initialized = false
    /**
     * Only install can set it. Once set, it stays true for the life of the object, because nothing
     * here resets it.
     */
    var providerSet = false
        private set
    /**
     * Must be assigned by install before any fetch call. Reading it earlier throws
     * UninitializedPropertyAccessException, and this also reaches callers of the cached getters
     * because their lazy initializers read it.
     */
    private lateinit var delegate: CardProvider

    /**
     * Uses this object's monitor, so concurrent installs run one at a time; the lazy caches use
     * their own locks and never wait on this one. A second install affects only values not yet
     * cached and the argument-taking calls. For example, after install(p1), fetchA() and
     * install(p2), fetchA() still returns p1's value while fetchP goes to p2.
     */
    @Synchronized
    fun install(provider: CardProvider) {
        providerSet = true
        delegate = provider
    }

    /**
     * Each no-argument getter just reads its lazy field. The first call pays for the delegate
     * call, and later calls return the same stored object without touching the delegate.
     */
    override fun fetchA(): String {
        return cachedA
    }

    override fun fetchB(): String {
        return cachedB
    }

    override fun fetchC(): String {
        return cachedC
    }

    override fun fetchD(): String {
        return cachedD
    }

    override fun fetchE(): String {
        return cachedE
    }

    override fun fetchF(): String {
        return cachedF
    }

    override fun fetchG(): String {
        return cachedG
    }

    override fun fetchH(): String {
        return cachedH
    }

    override fun fetchI(): String {
        return cachedI
    }

    override fun fetchJ(): String {
        return cachedJ
    }

    /**
     * Hands out the cached CharSequence object itself on every call, not a copy.
     */
    override fun fetchK(): CharSequence {
        return cachedK
    }

    override fun fetchL(): String {
        return cachedL
    }

    override fun fetchM(): String {
        return cachedM
    }

    override fun fetchN(): String {
        return cachedN
    }

    override fun fetchO(): String {
        return cachedO
    }

    /**
     * Not cached because the result depends on card. Each call reaches whichever provider is
     * installed at that moment.
     */
    override fun fetchP(card: String): String {
        return delegate.fetchP(card)
    }

    override fun fetchQ(): String {
        return cachedQ
    }

    override fun fetchR(): String {
        return cachedR
    }

    override fun fetchS(): String {
        return cachedS
    }

    override fun fetchT(): String {
        return cachedT
    }

    override fun fetchU(): String {
        return cachedU
    }

    override fun fetchV(): String {
        return cachedV
    }

    override fun fetchW(): String {
        return cachedW
    }

    /**
     * Forwarded on every call like fetchP, since its result depends on card.
     */
    override fun fetchX(card: String): String {
        return delegate.fetchX(card)
    }

    override fun fetchz(): String {
        return cachedZ
    }

    override fun fetcha(): String {
        return cacheda
    }

    override fun fetchb(): String {
        return cachedb
    }

    override fun fetchc(): String {
        return cachedc
    }

    override fun fetchd(): String {
        return cachedd
    }

    override fun fetche(): String {
        return cachede
    }

    override fun fetchf(): String {
        return cachedf
    }

    override fun fetchg(): String {
        return cachedg
    }

    override fun fetchh(): String {
        return cachedh
    }

    override fun fetchi(): String {
        return cachedi
    }

    override fun fetchj(): String {
        return cachedj
    }

    override fun fetchk(): String {
        return cachedk
    }

    override fun fetchl(): String {
        return cachedl
    }

    override fun fetchm(): String {
        return cachedm
    }

    override fun fetchn(): String {
        return cachedn
    }

    /**
     * Together with fetchP and fetchX, one of the three methods that take an argument. It is
     * forwarded on every call rather than cached.
     */
    override fun fetcho(card: String): String {
        return delegate.fetcho(card)
    }

    override fun fetchp(): String {
        return cachedp
    }

    override fun fetchq(): String {
        return cachedq
    }

    override fun fetchr(): String {
        return cachedr
    }

    override fun fetchs(): String {
        return cacheds
    }

    /**
     * Like fetchK, it returns its stored CharSequence instance rather than a String.
     */
    override fun fetcht(): CharSequence {
        return cachedt
    }

    override fun fetchu(): String {
        return cachedu
    }

    override fun fetchv(): String {
        return cachedv
    }

    override fun fetchw(): String {
        return cachedw
    }

    override fun fetchx(): String {
        return cachedx
    }

    override fun fetchy(): String {
        return cachedy
    }

    /**
     * Each lazy uses Kotlin's default synchronized mode, so its initializer runs at most once
     * across threads when it succeeds. If the delegate call throws, nothing is stored and the next
     * access calls the delegate again.
     */
    private val cachedA by lazy { delegate.fetchA() }
    private val cachedB by lazy { delegate.fetchB() }
    private val cachedC by lazy { delegate.fetchC() }
    private val cachedD by lazy { delegate.fetchD() }
    private val cachedE by lazy { delegate.fetchE() }
    private val cachedF by lazy { delegate.fetchF() }
    private val cachedG by lazy { delegate.fetchG() }
    private val cachedH by lazy { delegate.fetchH() }
    private val cachedI by lazy { delegate.fetchI() }
    private val cachedJ by lazy { delegate.fetchJ() }
    private val cachedK by lazy { delegate.fetchK() }
    private val cachedL by lazy { delegate.fetchL() }
    private val cachedM by lazy { delegate.fetchM() }
    private val cachedN by lazy { delegate.fetchN() }
    private val cachedO by lazy { delegate.fetchO() }
    private val cachedQ by lazy { delegate.fetchQ() }
    private val cachedR by lazy { delegate.fetchR() }
    private val cachedS by lazy { delegate.fetchS() }
    private val cachedT by lazy { delegate.fetchT() }
    private val cachedU by lazy { delegate.fetchU() }
    private val cachedV by lazy { delegate.fetchV() }
    private val cachedW by lazy { delegate.fetchW() }
    /**
     * Backs the lowercase fetchz, even though the field name uses a capital Z.
     */
    private val cachedZ by lazy { delegate.fetchz() }
    private val cacheda by lazy { delegate.fetcha() }
    private val cachedb by lazy { delegate.fetchb() }
    private val cachedc by lazy { delegate.fetchc() }
    private val cachedd by lazy { delegate.fetchd() }
    private val cachede by lazy { delegate.fetche() }
    private val cachedf by lazy { delegate.fetchf() }
    private val cachedg by lazy { delegate.fetchg() }
    private val cachedh by lazy { delegate.fetchh() }
    private val cachedi by lazy { delegate.fetchi() }
    private val cachedj by lazy { delegate.fetchj() }
    private val cachedk by lazy { delegate.fetchk() }
    private val cachedl by lazy { delegate.fetchl() }
    private val cachedm by lazy { delegate.fetchm() }
    private val cachedn by lazy { delegate.fetchn() }
    /**
     * Serves the no-argument fetchp, not the argument-taking fetchP. fetchP, fetchX and fetcho
     * have no cache fields.
     */
    private val cachedp by lazy { delegate.fetchp() }
    private val cachedq by lazy { delegate.fetchq() }
    private val cachedr by lazy { delegate.fetchr() }
    private val cacheds by lazy { delegate.fetchs() }
    private val cachedt by lazy { delegate.fetcht() }
    private val cachedu by lazy { delegate.fetchu() }
    private val cachedv by lazy { delegate.fetchv() }
    private val cachedw by lazy { delegate.fetchw() }
    private val cachedx by lazy { delegate.fetchx() }
    private val cachedy by lazy { delegate.fetchy() }
}
