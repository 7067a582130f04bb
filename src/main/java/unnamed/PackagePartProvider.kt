/*
 * Maps a package name to its part names; the nested object always returns none.
 */
package unnamed

interface PackagePartProvider {
    fun getPackageParts(packageFqName: String): List<String>

    object EmptyPackagePartProvider : PackagePartProvider {
        override fun getPackageParts(packageFqName: String): List<String> {
            return emptyList()
        }
    }
}
