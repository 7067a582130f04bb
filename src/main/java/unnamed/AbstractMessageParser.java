/*
 * Turns serialized protobuf data from a ByteString2 or an InputStream into messages by wrapping
 * each source in a CodedInput and handing the decoding to the CodedInput overload of
 * parsePartialFrom. The partial methods stop after checking that the input ended cleanly. The
 * matching parseFrom and parseDelimitedFrom methods add a final check that all required fields are
 * set. Delimited parsing reads a varint length prefix first and limits the stream to that many
 * bytes. Failures after a message has been built carry that message as the unfinished message.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

/**
 * Abstract implementation of {@link ParseHelper} which implements most methods in terms of
 * other methods.
 */
public abstract class AbstractMessageParser<MessageType extends ContainingMessage> implements ParseHelper<MessageType> {
  /**
   * Creates an {@code UninitializedMessageException} for {@code message}.
   */
  private UninitializedMessageException newUninitializedException(MessageType message) {
    // Lite messages supply their own exception; any other message type falls back to the generic
    // constructor.
    if (message instanceof BaseLiteMessage) {
      return ((BaseLiteMessage) message).newUninitializedMessageException();
    }
    return new UninitializedMessageException(message);
  }

  /**
   * A null message passes through unchanged, which lets parseDelimitedFrom return null at end of
   * stream; an uninitialized message is rethrown as a protocol error with the message attached for
   * inspection.
   */
  private MessageType checkMessageInitialized(MessageType message)
      throws InvalidProtocolBufferException {
    if (message != null && !message.isInitialized()) {
      throw newUninitializedException(message).asInvalidProtocolBufferException()
          .setUnfinishedMessage(message);
    }
    return message;
  }

  private static final ExtensionRegistry DEFAULT_REGISTRY =
      ExtensionRegistry.getDefaultInstance();

  @Override
  public MessageType parseFrom(
      ByteString2 data, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    // Parse first, then enforce required fields; parsePartialFrom alone would return an incomplete
    // message without complaint.
    return checkMessageInitialized(parsePartialFrom(data, extensionRegistry));
  }



  /**
   * Parses {@code input} as a message of type {@link ContainingMessage}.
   *
   * @param input Input from which to parse the message
   * @return A partially-initialized {@code ContainingMessage} created from the input
   * @throws InvalidProtocolBufferException if there is an error parsing the message
   */
  public MessageType parsePartialFrom(
      ByteString2 input, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    try {
      CodedInput codedInput = input.newCodedInput();
      MessageType result = parsePartialFrom(codedInput, extensionRegistry);
      try {
        // A last tag of 0 means decoding stopped at the true end of the input; any other value,
        // such as a stray end-group tag, makes this throw.
        codedInput.checkLastTagWas(0);
      } catch (InvalidProtocolBufferException e) {
        // The partly parsed result is attached so the caller can still see what was decoded before
        // the failure.
        throw e.setUnfinishedMessage(result);
      }
      return result;
    } catch (InvalidProtocolBufferException e) {
      throw e;
    }
  }

  @Override
  public MessageType parseFrom(
      InputStream input, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    return checkMessageInitialized(parsePartialFrom(input, extensionRegistry));
  }

  public MessageType parsePartialFrom(
      InputStream input, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    // No length limit is added here, so decoding reads until the stream ends, or until the limit
    // of a wrapping stream as in delimited parsing.
    CodedInput codedInput = CodedInput.newInstance(input);

    MessageType result = parsePartialFrom(codedInput, extensionRegistry);
    try {
      codedInput.checkLastTagWas(0);
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(result);
    }
    return result;
  }



  @Override
  public MessageType parseDelimitedFrom(
      InputStream input, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    return checkMessageInitialized(parsePartialDelimitedFrom(input, extensionRegistry));
  }

  public MessageType parsePartialDelimitedFrom(
      InputStream input, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    int size;
    try {
      // Reading the first byte separately tells a clean end of stream, reported as null, apart
      // from a stream that does hold a length prefix.
      int firstByte = input.read();
      if (firstByte == -1) {
        return null;
      }
      // The length is a base-128 varint that continues from firstByte; for example the single byte
      // 0x05 gives size 5, while 0x96 0x01 gives 22 + 128 = 150.
      size = CodedInput.readRawVarint32(firstByte, input);
    } catch (IOException e) {
      // I/O errors are rewrapped so that callers handle one exception type; only the message text
      // is kept, not the cause.
      throw new InvalidProtocolBufferException(e.getMessage());
    }

    // Capping reads at size bytes keeps the parser from consuming the next message in the same
    // stream.
    InputStream limitedInput = new BaseLiteMessage.Builder.LimitedInputStream(input, size);
    return parsePartialFrom(limitedInput, extensionRegistry);
  }
}
