/*
 * Empty settings model implementation with no data or methods.
 */
package app.setting

class SettingDataSourceImpl : SettingDataSource
