/*
 * Empty interface with no members; IUWESystem extends it.
 */
package za.co.pelbeto.config;

public interface UWEHazelcastCaches
{
}
