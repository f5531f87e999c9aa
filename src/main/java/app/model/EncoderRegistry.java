/*
 * Wires each model type to its encoder singleton. configure makes 108 register calls on the given
 * ConfigBuilder, one per pairing of type and encoder, and keeps no state of its own. Reading each
 * encoder's INSTANCE field initializes that encoder class. As a result, the static tag setup in
 * encoders such as ConfigEncoder runs during configure if it has not run already.
 */
package app.model;

import encoderconfig.ConfigBuilder;
import encoderconfig.ConfigurableModule;

public final class EncoderRegistry implements ConfigurableModule {
    /**
     * Typed as the interface, so callers reach only configure through this shared module.
     */
    public static final ConfigurableModule INSTANCE = new EncoderRegistry();

    /**
     * The builder decides what to do with each pairing; this method only supplies them, and
     * calling it again supplies the same 108 pairs again.
     */
    @Override public final void configure(ConfigBuilder configBuilder) {
        configBuilder.register(ClientConfig.class, ClientConfigEncoder.INSTANCE);
        configBuilder.register(SettingsSnapshot2.class, SettingsSnapshot2Encoder.INSTANCE);
        configBuilder.register(KeySetView2.class, KeySetView2Encoder.INSTANCE);
        configBuilder.register(AccountRecord.class, AccountRecordEncoder.INSTANCE);
        configBuilder.register(ArrayView.class, ArrayViewEncoder.INSTANCE);
        configBuilder.register(MapBacking.class, MapBackingEncoder.INSTANCE);
        configBuilder.register(TileRecord.class, TileRecordEncoder.INSTANCE);
        configBuilder.register(Sink.class, SinkEncoder.INSTANCE);
        configBuilder.register(LayerRecord.class, LayerRecordEncoder.INSTANCE);
        configBuilder.register(GroupState.class, GroupStateEncoder.INSTANCE);
        configBuilder.register(StepRecord.class, StepRecordEncoder.INSTANCE);
        configBuilder.register(StepListRecord.class, StepListRecordEncoder.INSTANCE);
        configBuilder.register(NetworkSpan.class, NetworkSpanEncoder.INSTANCE);
        configBuilder.register(ScanState.class, ScanStateEncoder.INSTANCE);
        configBuilder.register(LoggingHandler.class, LoggingHandlerEncoder.INSTANCE);
        // CacheKey declares no fields of its own, yet it is registered like any other record type.
        configBuilder.register(CacheKey.class, CacheKeyEncoder.INSTANCE);
        configBuilder.register(SpanRecord.class, SpanRecordEncoder.INSTANCE);
        configBuilder.register(PlanRecord.class, PlanRecordEncoder.INSTANCE);
        configBuilder.register(PlanStep.class, PlanStepEncoder.INSTANCE);
        configBuilder.register(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
        configBuilder.register(WrappedValue.class, WrappedValueEncoder.INSTANCE);
        // ModelHolder wraps the RegularImmutableList taken from a ResultBuilder when it is
        // constructed.
        configBuilder.register(ModelHolder.class, ModelHolderEncoder.INSTANCE);
        configBuilder.register(TimerRecord.class, TimerRecordEncoder.INSTANCE);
        configBuilder.register(QueueRecord.class, QueueRecordEncoder.INSTANCE);
        configBuilder.register(QueueItem.class, QueueItemEncoder.INSTANCE);
        configBuilder.register(QueueEntry.class, QueueEntryEncoder.INSTANCE);
        configBuilder.register(ResultRecord.class, ResultRecordEncoder.INSTANCE);
        configBuilder.register(EncoderKey.class, EncoderKeyEncoder.INSTANCE);
        // Here, and for DetailRecord and ConfigRecord, the encoder's name does not follow the
        // record's name; MetricEncoder is the one whose static block prepares five tags instead of
        // three.
        configBuilder.register(MetricRecord.class, MetricEncoder.INSTANCE);
        configBuilder.register(GroupRecord.class, GroupRecordEncoder.INSTANCE);
        configBuilder.register(ItemRecord.class, ItemRecordEncoder.INSTANCE);
        configBuilder.register(FieldRecord.class, FieldRecordEncoder.INSTANCE);
        configBuilder.register(ProtoNodeC.class, ProtoNodeCEncoder.INSTANCE);
        configBuilder.register(KeyRecord.class, KeyRecordEncoder.INSTANCE);
        configBuilder.register(ValueRecord.class, ValueRecordEncoder.INSTANCE);
        configBuilder.register(BlockRecord.class, BlockRecordEncoder.INSTANCE);
        configBuilder.register(ChunkRecord.class, ChunkRecordEncoder.INSTANCE);
        configBuilder.register(TokenRecord.class, TokenRecordEncoder.INSTANCE);
        configBuilder.register(ShapeDetail.class, ShapeDetailEncoder.INSTANCE);
        configBuilder.register(CrashData.class, CrashDataEncoder.INSTANCE);
        configBuilder.register(StackRecord.class, StackRecordEncoder.INSTANCE);
        configBuilder.register(ThrottleData.class, ThrottleDataEncoder.INSTANCE);
        configBuilder.register(NoteRecord.class, NoteRecordEncoder.INSTANCE);
        configBuilder.register(ErrorData.class, ErrorDataEncoder.INSTANCE);
        configBuilder.register(TagRecord.class, TagRecordEncoder.INSTANCE);
        configBuilder.register(ToneRecord.class, ToneRecordEncoder.INSTANCE);
        configBuilder.register(BeatRecord.class, BeatRecordEncoder.INSTANCE);
        configBuilder.register(LevelRecord.class, LevelRecordEncoder.INSTANCE);
        configBuilder.register(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        configBuilder.register(SessionData.class, SessionDataEncoder.INSTANCE);
        configBuilder.register(ReportRecord.class, ReportRecordEncoder.INSTANCE);
        configBuilder.register(RouteDetail.class, RouteDetailEncoder.INSTANCE);
        configBuilder.register(SegmentRecord.class, SegmentRecordEncoder.INSTANCE);
        // DetailEncoder casts its input to DetailRecord, so this line and that cast must change
        // together.
        configBuilder.register(DetailRecord.class, DetailEncoder.INSTANCE);
        configBuilder.register(ZoneRecord.class, ZoneRecordEncoder.INSTANCE);
        configBuilder.register(TrackRecord.class, TrackRecordEncoder.INSTANCE);
        configBuilder.register(ClientEvent.class, ClientEventEncoder.INSTANCE);
        configBuilder.register(SessionEvent.class, SessionEventEncoder.INSTANCE);
        // Collection and iterator types such as ImmutableListIterator are registered with their
        // own encoders in the same way as plain records.
        configBuilder.register(ImmutableListIterator.class, ImmutableListIteratorEncoder.INSTANCE);
        configBuilder.register(GridRecord.class, GridRecordEncoder.INSTANCE);
        configBuilder.register(LabelRecord.class, LabelRecordEncoder.INSTANCE);
        configBuilder.register(PathRecord.class, PathRecordEncoder.INSTANCE);
        // Task builds a ScanResult that holds a TrackerSettings and a RequestTimes; all three
        // types are registered in this list, so each nested value also has an encoder.
        configBuilder.register(RequestTimes.class, RequestTimesEncoder.INSTANCE);
        configBuilder.register(MarkRecord.class, MarkRecordEncoder.INSTANCE);
        configBuilder.register(ModelEventArgs.class, ModelEventArgsEncoder.INSTANCE);
        configBuilder.register(ProfileRecord.class, ProfileRecordEncoder.INSTANCE);
        configBuilder.register(NullEquality.class, NullEqualityEncoder.INSTANCE);
        // ScanResult is filled from a TextStyler's a, b and c slots; its encoder sees only the
        // three resulting fields.
        configBuilder.register(ScanResult.class, ScanResultEncoder.INSTANCE);
        configBuilder.register(TrackerSettings.class, TrackerSettingsEncoder.INSTANCE);
        // ConfigEncoder casts its input to ConfigRecord, so renaming or moving either class means
        // updating this line.
        configBuilder.register(ConfigRecord.class, ConfigEncoder.INSTANCE);
        configBuilder.register(ProtoNodeA.class, ProtoNodeAEncoder.INSTANCE);
        configBuilder.register(ProtoNodeD.class, ProtoNodeDEncoder.INSTANCE);
        configBuilder.register(FrameRecord.class, FrameRecordEncoder.INSTANCE);
        configBuilder.register(BoxRecord.class, BoxRecordEncoder.INSTANCE);
        configBuilder.register(EdgeRecord.class, EdgeRecordEncoder.INSTANCE);
        configBuilder.register(LineRecord.class, LineRecordEncoder.INSTANCE);
        configBuilder.register(PointRecord.class, PointRecordEncoder.INSTANCE);
        configBuilder.register(RingRecord.class, RingRecordEncoder.INSTANCE);
        configBuilder.register(PolyRecord.class, PolyRecordEncoder.INSTANCE);
        configBuilder.register(ImageRecord.class, ImageRecordEncoder.INSTANCE);
        configBuilder.register(CameraRecord.class, CameraRecordEncoder.INSTANCE);
        configBuilder.register(ShadowRecord.class, ShadowRecordEncoder.INSTANCE);
        configBuilder.register(TextRecord.class, TextRecordEncoder.INSTANCE);
        configBuilder.register(StyleRecord.class, StyleRecordEncoder.INSTANCE);
        configBuilder.register(NetworkRecord.class, NetworkRecordEncoder.INSTANCE);
        configBuilder.register(TraceRecord.class, TraceRecordEncoder.INSTANCE);
        configBuilder.register(WindowRecord.class, WindowRecordEncoder.INSTANCE);
        configBuilder.register(ModeRecord.class, ModeRecordEncoder.INSTANCE);
        configBuilder.register(SizeRecord.class, SizeRecordEncoder.INSTANCE);
        configBuilder.register(TrackDetail.class, TrackDetailEncoder.INSTANCE);
        configBuilder.register(RequestData.class, RequestDataEncoder.INSTANCE);
        configBuilder.register(HintRecord.class, HintRecordEncoder.INSTANCE);
        // AbstractImmutableCollection and ImmutableBase are base collection types that get their
        // own encoders here, next to the list and keyed records that follow.
        configBuilder.register(AbstractImmutableCollection.class, AbstractImmutableCollectionEncoder.INSTANCE);
        configBuilder.register(ImmutableBase.class, ImmutableBaseEncoder.INSTANCE);
        configBuilder.register(ListRecord.class, ListRecordEncoder.INSTANCE);
        configBuilder.register(KeyedRecord.class, KeyedRecordEncoder.INSTANCE);
        configBuilder.register(BucketRecord.class, BucketRecordEncoder.INSTANCE);
        configBuilder.register(TraceSpan.class, TraceSpanEncoder.INSTANCE);
        configBuilder.register(ColorRecord.class, ColorRecordEncoder.INSTANCE);
        configBuilder.register(AnchorRecord.class, AnchorRecordEncoder.INSTANCE);
        configBuilder.register(AliasRecord.class, AliasRecordEncoder.INSTANCE);
        configBuilder.register(FilterRecord.class, FilterRecordEncoder.INSTANCE);
        configBuilder.register(ModelEvent.class, ModelEventEncoder.INSTANCE);
        configBuilder.register(CodeRecord.class, CodeRecordEncoder.INSTANCE);
        configBuilder.register(TypeRecord.class, TypeRecordEncoder.INSTANCE);
        configBuilder.register(BundleRecord.class, BundleRecordEncoder.INSTANCE);
        configBuilder.register(MetaRecord.class, MetaRecordEncoder.INSTANCE);
        // The list ends here. A new model type needs its own register call, because nothing in
        // this method discovers types by itself.
        configBuilder.register(ProtoNodeE.class, ProtoNodeEEncoder.INSTANCE);
    }
}
