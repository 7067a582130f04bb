package unnamed

class TypeValue(value: ConstantValue) : TypedValue<ConstantValue>(value) {
    override fun getType2(module: AudioNode): KotlinType = value.type
}
