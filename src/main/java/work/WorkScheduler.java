package work;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.WorkRequest;

/**
 * Interface for a component that schedules work.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WorkScheduler {

    /**
     * Schedules the work with the specified id.
     * @param id Work id
     * @param workSpec The {@link WorkRequest} to schedule
     */
    void schedule(@NonNull String id, @NonNull WorkRequest workSpec);

    /**
     * Cancels work associated with specified id
     * @param id The work id
     */
    void cancel(@NonNull String id);
}
