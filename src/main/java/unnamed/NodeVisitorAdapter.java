package unnamed;

/**
 * {@link NodeVisitor}的适配器，不需要添加对所有类型的处理。
 *
 */
public class NodeVisitorAdapter<R, D> implements NodeVisitor<R, D> {
    @Override
    public R visitBanner(BannerNode node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitFeed(BlockNode node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitText(AdSettings node, D g) {
        return visitGeneric(node, g);
    }

    @Override
    public R visitTitle(BinaryNode node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitImage(StrategyMarker node, D g) {
        return visitTitle(node, g);
    }

    @Override
    public R visitButton(ButtonNode node, D g) {
        return visitGeneric(node, g);
    }

    @Override
    public R visitVideo(VariableNode node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitAudio(AudioNode node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitDownload(Annotated node, D g) {
        return visitTitle(node, g);
    }

    @Override
    public R visitExposure(ClassDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitLogo(KeyNode node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitExtended(ExtendedNode node, D g) {
        return visitTitle(node, g);
    }

    @Override
    public R visitAction(ActionNode node, D g) {
        return visitUnknown(node, g);
    }

    public R visitUnknown(Expression node, D g) {
        return null;
    }

    public R visitGeneric(Node node, D g) {
        return visitUnknown(node, g);
    }
}
