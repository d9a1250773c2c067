package app.context

/**
 * What runs once the board has scrolled into place at the level's start (the goal dialog and the
 * rest of the intro); the boss level runs its boss entry first.
 */
fun interface GoalDialogTask : Runnable
