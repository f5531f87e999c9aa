/*
 * Wires model classes to their encoders: configure gives the EncoderRegistry it receives one
 * registerEncoder call per class, passing the class literal and that encoder's shared INSTANCE.
 * There are 108 such calls and no class appears twice, so the result does not depend on how the
 * registry handles a repeated key. Reading each INSTANCE field initializes that encoder class. As
 * a result, the tag-building static blocks of the ProtoEncoder classes run during configure if
 * they have not run already. The class keeps no state of its own beyond its single static
 * INSTANCE.
 */
package app.collect;

import config.EncoderConfigurator;
import config.EncoderRegistry;

/**
 * Stateless, so one shared object can configure any number of registries, and each configure call
 * repeats the full set of registrations.
 */
public final class EncoderRegistryConfig implements EncoderConfigurator {

  /**
   * Typed as the EncoderConfigurator interface, so callers reach only configure through it.
   */
  public static final EncoderConfigurator INSTANCE = new EncoderRegistryConfig();

  /**
   * All registrations happen inside this call, so a registry holds none of these pairings until
   * configure has run on it. To add a type, add a line that pairs its class literal with an
   * ObjectEncoder declared for that same type.
   */
  @Override
  public final void configure(EncoderRegistry registry) {
    registry.registerEncoder(EventHeader.class, EventHeaderEncoder.INSTANCE);
    registry.registerEncoder(EventEnvelope.class, EventEnvelopeEncoder.INSTANCE);
    registry.registerEncoder(EventMetadata.class, EventMetadataEncoder.INSTANCE);
    registry.registerEncoder(StubValueHolder.class, StubValueHolderEncoder.INSTANCE);
    registry.registerEncoder(IdentityKey22.class, AnnotationEmitter7.INSTANCE);
    registry.registerEncoder(ValueTypeS2.class, AnnotationHandler6.INSTANCE);
    registry.registerEncoder(RequestDetails.class, AnnotationHandler17.INSTANCE);
    registry.registerEncoder(RequestMetadata.class, AnnotationHandler122.INSTANCE);
    registry.registerEncoder(EventPayload.class, EventPayloadEncoder.INSTANCE);
    registry.registerEncoder(Record8.class, QuinaryEncoder.INSTANCE);
    registry.registerEncoder(RequestPayload.class, AnnotationHandler72.INSTANCE);
    registry.registerEncoder(RequestContext.class, AnnotationHandler12.INSTANCE);
    registry.registerEncoder(RequestSummary.class, ProtoEncoder3.INSTANCE);
    registry.registerEncoder(EventContext.class, EventContextEncoder.INSTANCE);
    // ValueHolderN5, ValueHolderL5 and ValueHolderM6 override equals and hashCode in their own
    // classes; here they are only paired with encoders.
    registry.registerEncoder(ValueHolderN5.class, ValueHolderN5Encoder.INSTANCE);
    // ValueHolderL5 goes to ProtoEncoderC2, not to an encoder named after it, so find a type's
    // encoder by searching for its class literal rather than by name.
    registry.registerEncoder(ValueHolderL5.class, ProtoEncoderC2.INSTANCE);
    registry.registerEncoder(RequestOptions.class, ProtoEncoderC3.INSTANCE);
    registry.registerEncoder(RequestResult.class, AnnotationHandler92.INSTANCE);
    registry.registerEncoder(RequestStats.class, AnnotationHandler14.INSTANCE);
    registry.registerEncoder(Record9.class, OctonaryEncoder.INSTANCE);
    registry.registerEncoder(ValueKey.class, ProtoEncoderE1.INSTANCE);
    registry.registerEncoder(EventSummary.class, EventSummaryEncoder.INSTANCE);
    registry.registerEncoder(RequestTiming.class, ProtoEncoderD3.INSTANCE);
    registry.registerEncoder(ValueHolderM6.class, ValueHolderM6Encoder.INSTANCE);
    registry.registerEncoder(ContactBundle.class, ContactBundleEncoder.INSTANCE);
    registry.registerEncoder(EventOptions.class, EventOptionsEncoder.INSTANCE);
    // ProtoEncoderL3 is declared ObjectEncoder<RequestSource>, so the class literal and the
    // encoder agree on the type; it prepares tags for field numbers 1 and 2.
    registry.registerEncoder(RequestSource.class, ProtoEncoderL3.INSTANCE);
    // ProtoEncoderM3 builds tags for field numbers 1 to 6 when it is first initialized.
    registry.registerEncoder(RequestTarget.class, ProtoEncoderM3.INSTANCE);
    registry.registerEncoder(RequestStatus.class, AnnotationEmitter3.INSTANCE);
    // ProtoEncoderN3 covers field numbers 1 to 4.
    registry.registerEncoder(RequestFlags.class, ProtoEncoderN3.INSTANCE);
    registry.registerEncoder(Record6.class, QuaternaryEncoder.INSTANCE);
    registry.registerEncoder(RequestLabel.class, AnnotationEmitter13.INSTANCE);
    registry.registerEncoder(RequestOrigin.class, AnnotationEmitter8.INSTANCE);
    registry.registerEncoder(ValueTypeR3.class, AnnotationHandler3.INSTANCE);
    registry.registerEncoder(ValueTypeS3.class, AnnotationHandler7.INSTANCE);
    registry.registerEncoder(ValueTypeT3.class, AnnotationHandler11.INSTANCE);
    registry.registerEncoder(RequestRange.class, AnnotationHandler32.INSTANCE);
    registry.registerEncoder(EventResult.class, EventResultEncoder.INSTANCE);
    // ProtoEncoderM2 covers field numbers 1 to 3 for EmptyMarker5.
    registry.registerEncoder(EmptyMarker5.class, ProtoEncoderM2.INSTANCE);
    registry.registerEncoder(EventStats.class, EventStatsEncoder.INSTANCE);
    registry.registerEncoder(RequestBatch.class, ServiceLocation2.INSTANCE);
    registry.registerEncoder(EventTiming.class, EventTimingEncoder.INSTANCE);
    registry.registerEncoder(Record7.class, AnnotationSetupEncoder.INSTANCE);
    registry.registerEncoder(EventSource.class, EventSourceEncoder.INSTANCE);
    registry.registerEncoder(EventTarget.class, EventTargetEncoder.INSTANCE);
    registry.registerEncoder(EventDetails.class, EventDetailsEncoder.INSTANCE);
    registry.registerEncoder(EventAttributes.class, EventAttributesEncoder.INSTANCE);
    registry.registerEncoder(EventCounters.class, EventCountersEncoder.INSTANCE);
    registry.registerEncoder(EmptyMarker4.class, EmptyMarker4Encoder.INSTANCE);
    registry.registerEncoder(EventDuration.class, EventDurationEncoder.INSTANCE);
    // ProtoEncoderM1 and, on the next line, ProtoEncoderN1 each cover field numbers 1 to 3.
    registry.registerEncoder(RequestGroup.class, ProtoEncoderM1.INSTANCE);
    registry.registerEncoder(RequestSample.class, ProtoEncoderN1.INSTANCE);
    registry.registerEncoder(RequestSettings.class, AnnotationEmitter1.INSTANCE);
    registry.registerEncoder(RequestProperties.class, AnnotationEmitter11.INSTANCE);
    registry.registerEncoder(EventStatus.class, EventStatusEncoder.INSTANCE);
    registry.registerEncoder(EventFlags.class, EventFlagsEncoder.INSTANCE);
    registry.registerEncoder(RequestError.class, ProtoEncoderC1.INSTANCE);
    registry.registerEncoder(InstructorAdapter.class, TertiaryEncoder.INSTANCE);
    registry.registerEncoder(MarkerTypeB.class, ProtoNodeA.INSTANCE);
    registry.registerEncoder(Record5.class, Record5Encoder.INSTANCE);
    registry.registerEncoder(SessionManager.class, CloseDialogListener.INSTANCE);
    registry.registerEncoder(LoadingFunctions.class, LoadingFunctionsEncoder.INSTANCE);
    registry.registerEncoder(EventLabel.class, EventLabelEncoder.INSTANCE);
    registry.registerEncoder(PagingAdapter.class, PagingAdapterEncoder.INSTANCE);
    registry.registerEncoder(Objects2.class, BackingMap.INSTANCE);
    // ProtoEncoderO0 covers field numbers 1 to 3.
    registry.registerEncoder(RequestLimits.class, ProtoEncoderO0.INSTANCE);
    registry.registerEncoder(EntrySetView.class, AnnotationEmitter0.INSTANCE);
    // ProtoEncoderM0 here and ProtoEncoderN0 below cover field numbers 1 to 3 and 1 to 7
    // respectively.
    registry.registerEncoder(RequestVersion.class, ProtoEncoderM0.INSTANCE);
    registry.registerEncoder(Preconditions.class, ProtoEncoderN0.INSTANCE);
    registry.registerEncoder(DelayedAction.class, AnnotationEmitter5.INSTANCE);
    registry.registerEncoder(ClickListenerAdapter.class, AnnotationHandler0.INSTANCE);
    registry.registerEncoder(BarcodeCreatorBase.class, AnnotationHandler4.INSTANCE);
    registry.registerEncoder(KeySetView.class, AnnotationHandler8.INSTANCE);
    registry.registerEncoder(AbstractMapEntry.class, SecondaryEncoder.INSTANCE);
    registry.registerEncoder(MultimapUtil.class, SenaryEncoder.INSTANCE);
    registry.registerEncoder(RequestInput.class, AnnotationHandler02.INSTANCE);
    registry.registerEncoder(RequestOutput.class, ImmutableMap.INSTANCE);
    registry.registerEncoder(MessageAttachment.class, AnnotationHandler112.INSTANCE);
    registry.registerEncoder(RequestAttributes.class, AnnotationHandler16.INSTANCE);
    registry.registerEncoder(RequestCounters.class, ProtoEncoder4.INSTANCE);
    registry.registerEncoder(Record10.class, SeptenaryEncoder.INSTANCE);
    registry.registerEncoder(ClientInfo.class, ClientEvent.INSTANCE);
    registry.registerEncoder(SessionData.class, SessionEvent.INSTANCE);
    registry.registerEncoder(RouteLeg.class, RouteLegEncoder.INSTANCE);
    registry.registerEncoder(EventOrigin.class, EventOriginEncoder.INSTANCE);
    registry.registerEncoder(Record12.class, NonaryEncoder.INSTANCE);
    registry.registerEncoder(EventRange.class, EventRangeEncoder.INSTANCE);
    registry.registerEncoder(EventBatch.class, EventBatchEncoder.INSTANCE);
    registry.registerEncoder(EventGroup.class, EventGroupEncoder.INSTANCE);
    // ProtoEncoderL4 covers field numbers 1 to 3 for ProtoNodeE.
    registry.registerEncoder(ProtoNodeE.class, ProtoEncoderL4.INSTANCE);
    registry.registerEncoder(EventSample.class, EventSampleEncoder.INSTANCE);
    registry.registerEncoder(EventSettings.class, EventSettingsEncoder.INSTANCE);
    registry.registerEncoder(CacheConfig.class, CacheConfigEncoder.INSTANCE);
    // ProtoEncoderN2 has just one field number, 1.
    registry.registerEncoder(RequestDuration.class, ProtoEncoderN2.INSTANCE);
    registry.registerEncoder(EventProperties.class, EventPropertiesEncoder.INSTANCE);
    registry.registerEncoder(RequestEnvelope.class, RouteTag.INSTANCE);
    registry.registerEncoder(EventError.class, EventErrorEncoder.INSTANCE);
    registry.registerEncoder(RequestHeader.class, ModelEventArgs.INSTANCE);
    registry.registerEncoder(EventLimits.class, EventLimitsEncoder.INSTANCE);
    registry.registerEncoder(ValueTypeT2.class, ValueTypeT2Encoder.INSTANCE);
    registry.registerEncoder(FilesAdapter.class, RefreshRunnable.INSTANCE);
    registry.registerEncoder(EventVersion.class, EventVersionEncoder.INSTANCE);
    registry.registerEncoder(EventInput.class, EventInputEncoder.INSTANCE);
    registry.registerEncoder(EventOutput.class, EventOutputEncoder.INSTANCE);
    registry.registerEncoder(RequestEntry.class, PagingController.INSTANCE);
    registry.registerEncoder(ValueTypeT1.class, ValueTypeT1Encoder.INSTANCE);
    registry.registerEncoder(ValueTypeS1.class, ValueTypeS1Encoder.INSTANCE);
    // This is the last of the 108 registrations, after which configure returns.
    registry.registerEncoder(ValueTypeR1.class, ValueTypeR1Encoder.INSTANCE);
  }
}
