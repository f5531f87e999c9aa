/*
 * Declares persistence operations for sessions and their events. Sessions keyed by SessionId are
 * summarised, flushed, deleted, given an EventState, and given sets of ChildKey metadata. Events
 * and records keyed by Path are added or updated with CompoundWrite data and EventState.
 */
package app.session;

import java.util.Set;
import java.util.concurrent.Callable;

import snapshot.ChildKey;
import app.events.EventState;
import app.sessions.SessionId;
import app.sessions.SessionSummary;
import core.CompoundWrite;
import core.Path;

public interface SessionStore {

    SessionSummary getSessionSummary(SessionId sessionId);

    void deleteSession(SessionId sessionId);

    void flushSession(SessionId sessionId);

    void addEvent(Path sessionId, CompoundWrite event, long timestamp);

    void addSessionUpdate(Path sessionId, EventState update, long timestamp);

    void addEventRecord(Path sessionId, CompoundWrite record);

    void updateEventRecord(Path sessionId, CompoundWrite fixedRecord);

    void updateEventState(Path sessionEntryUpdate, EventState state);

    void setSessionState(SessionId eventId, EventState state);
    void addSessionMeta(SessionId sessionId, Set<ChildKey> sessionMetaEntry);
    /**
     * Takes one set of entries to add and a separate set to remove for the same session.
     */
    void replaceSessionEntries(SessionId sessionId, Set<ChildKey> newEntriesMeta, Set<ChildKey> entriesMetaToRemove);
    void removeSessionRecords(SessionId sessionId);

    /**
     * Runs the given operations and returns their result.
     */
    <T> T runInTransaction(Callable<T> operations);

    void deleteOldEvents(long time);
}
