package ru.ralvoza.space.utilities.stateservice;

/**
 * Per-entity action state keyed by Integer id. Implementations map entities to ids, and both
 * enabled flags must be true for an action to be enabled.
 */
public interface IStateService<ENTITY> {


    /**
     * Add flag to perform logical AND operator in the method isActionEnabled
     * @param entityId
     */
    void enableAction(Integer entityId);

    /**
     * Add flag to perform logical AND operator in the method isActionEnabled
     * @param entityId
     */
    void disableAction(Integer entityId);

    /**
     * Verify that current action for the given entity is being executed.
     *
     * @param entityId the id of view.
     * @return true in case if the view is changing its state, false - otherwise.
     */
    boolean isExecute(Integer entityId);


    /**
     * Method for updating state of item
     *
     * @param entity
     */
    void updateFromServer(ENTITY entity);

    /**
     * Method for updating state of item if it is already known
     *
     * @param entity
     */
    void updateFromServerIfExists(ENTITY entity);
}
