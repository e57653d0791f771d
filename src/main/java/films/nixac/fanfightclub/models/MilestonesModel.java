package films.nixac.fanfightclub.models;

/**
 * One milestone of the milestones list.
 */
public class MilestonesModel {
}
