package unnamed

interface ArgumentHolder : AdListener2 {

    fun getDeclarationDescriptor(): AdRequestParam?

    val arguments: Collection<Argument?>

    val isError: Boolean
        get() = false

    val abbreviation: AdConfig2?

    val isDynamic: Boolean
        get() = false
}
