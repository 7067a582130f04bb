package unnamed;

public interface NodeVisitor<R, D> {
    R visitAction(ClassDescriptor visitable, D param);

    R visitExposure(DeclaredFieldAnnotation visitable, D param);

    R visitExtended(RecordNode visitable, D param);

    R visitBanner(ExprNode visitable, D param);

    R visitLogo(RootNode visitable, D param);

    R visitText(TryFinallyNode visitable, D param);

    R visitImage(DeclarationNode visitable, D param);

    R visitDownload(StructField visitable, D param);

    R visitButton(SequenceNode visitable, D param);

    R visitTitle(TypeCast visitable, D param);

    R visitAudio(ExtendedNode visitable, D param);

    R visitVideo(Part visitable, D param);

    R visitFeed(IfStatement visitable, D param);
}
